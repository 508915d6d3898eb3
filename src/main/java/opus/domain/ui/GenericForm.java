/*
 * Describes a form to show the user as a title plus an ordered list of items. The list starts
 * empty, and its order fixes the order in which GenericFormUI lays out rows and writes values
 * back.
 */
package opus.domain.ui;

import java.util.ArrayList;

/**
 * Formulario genérico: título y campos.
 */
public class GenericForm {

    private String title;
    private ArrayList<GenericFormItem> items = new ArrayList<>();

    public GenericForm() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GenericFormItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GenericFormItem> items) {
        this.items = items;
    }
}
