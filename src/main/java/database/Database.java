package database;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A database the translated queries run on, with the names of its tables and columns.
 */
public interface Database {

    enum DatabaseServerType {
        MYSQL
    }

    ConnectorToDB connect(DatabaseServerType type);

    boolean isConnected();

    void disconnect();

    boolean createDefaultTables() throws SQLException;

    String[] getTableNames() throws SQLException;

    String[] getColumnNamesIn(String tableName) throws SQLException;

    String getDatabaseName() throws SQLException;

    ResultSet runQuery(String query) throws SQLException;

    DatabaseServerType getServerType();
}
