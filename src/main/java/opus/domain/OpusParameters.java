/*
 * Bean for session values: server, path, branch, user, terminal, company and two short labels. The
 * seven-argument constructor sets everything except shortName, which needs setShortName
 * afterwards, as the example does.
 */
package opus.domain;

/**
 * Parámetros de la sesión: servidor, sucursal, usuario, terminal y empresa.
 */
public class OpusParameters {

    /**
     * The example fills this with a host:port text read from the opus.server property, defaulting
     * to localhost:8080.
     */
    private String server;
    private String path;
    private String branch;
    private String user;
    private String terminal;
    private String company;
    private String shortUser;
    /**
     * Stays null after either constructor until setShortName is called.
     */
    private String shortName;

    /**
     * Leaves every field null.
     */
    public OpusParameters() {
    }

    /**
     * Arguments are positional and all Strings, so swapping two of them compiles silently; none is
     * validated or checked for null.
     */
    public OpusParameters(String server, String path, String branch, String user, String terminal, String company, String shortUser) {
        this.server = server;
        this.path = path;
        this.branch = branch;
        this.user = user;
        this.terminal = terminal;
        this.company = company;
        this.shortUser = shortUser;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getShortUser() {
        return shortUser;
    }

    public void setShortUser(String shortUser) {
        this.shortUser = shortUser;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
