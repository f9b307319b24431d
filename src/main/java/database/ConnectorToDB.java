package database;

import java.sql.Connection;

/**
 * Opens and closes the JDBC connection of a Database.
 */
public interface ConnectorToDB {

    void connect();

    boolean isConnected();

    Connection getConnection();

    void disconnect();

    String getURL();
}
