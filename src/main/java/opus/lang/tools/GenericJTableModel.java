/*
 * Table model that answers column class and editability from two per-column arrays given at
 * construction. Cell rendering and editing therefore follow those arrays instead of the defaults.
 */
package opus.lang.tools;

import javax.swing.table.DefaultTableModel;

/**
 * Modelo de tabla con columnas editables y tipos de columna fijos.
 */
public class GenericJTableModel extends DefaultTableModel {

    private final boolean[] canEdit;
    private final Class[] types;

    public GenericJTableModel(Object[][] data, String[] columns, boolean[] canEdit, Class[] types) {
        super(data, columns);
        this.canEdit = canEdit;
        this.types = types;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Indexes the array directly, so it needs at least one entry per column.
        return types[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit[columnIndex];
    }
}
