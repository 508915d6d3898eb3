package opus.exception;

/**
 * Error de negocio informado por el servidor Opus.
 */
public class OpusLogicException extends Exception {

    public OpusLogicException(String message) {
        super(message);
    }
}
