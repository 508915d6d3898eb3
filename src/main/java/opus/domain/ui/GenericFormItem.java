/*
 * Holds one form field: an id, the label shown beside it and its text value. GenericFormUI uses
 * the value to prefill the text field and overwrites it with what the user typed on accept.
 */
package opus.domain.ui;

/**
 * Campo de un formulario genérico: identificador, etiqueta y valor.
 */
public class GenericFormItem {

    /**
     * GenericFormUI copies this id into the name of the text field it builds for the item.
     */
    private String idItem;
    private String label;
    private String value;

    public GenericFormItem() {
    }

    public GenericFormItem(String idItem, String label, String value) {
        this.idItem = idItem;
        this.label = label;
        this.value = value;
    }

    public String getIdItem() {
        return idItem;
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
