/*
 * Copies a whole JDBC result into memory when built, so the Swing table can read any cell later
 * without the ResultSet staying open or being scrolled back. Headers come from the result's column
 * labels and each row is one Object array of the same width.
 */
package ui;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model holding every row of a query result, with the result's column labels as headers.
 */
public class ResultSetTableModel extends AbstractTableModel {

    private final String[] columnNames;
    private final Vector<Object[]> rows=new Vector<Object[]>();

    public ResultSetTableModel(ResultSet results) throws SQLException {
        ResultSetMetaData metadata=results.getMetaData();
        // Labels rather than names, so a column given an alias with AS shows the alias.
        columnNames=new String[metadata.getColumnCount()];
        for(int i=0;i<columnNames.length;i++){
            //JDBC column indexes start at 1
            columnNames[i]=metadata.getColumnLabel(i+1);
        }
        // Reads forward to the end; an empty result gives zero rows but still has its headers.
        while(results.next()){
            Object[] row=new Object[columnNames.length];
            for(int i=0;i<row.length;i++){
                row[i]=results.getObject(i+1);
            }
            rows.add(row);
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Indexes are zero-based here; a row or column past the stored ones throws instead of
        // returning null.
        return rows.get(row)[column];
    }
}
