/*
 * Points every test at one server and gives them a shortcut for writing rows. connect always uses
 * user root and database relcalc and returns the object whether or not it connected, so callers
 * check isConnected themselves.
 */
package database;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The test server's address, from DB_HOST and DB_PORT; this machine's port 3306 by default,
 * where scripts/mariadb.sh starts it.
 */
public class TestServer {

    public static String address() {
        return System.getenv().getOrDefault("DB_HOST", "127.0.0.1") + ":"
                + System.getenv().getOrDefault("DB_PORT", "3306");
    }

    public static MySqlDatabase connect(String password) {
        MySqlDatabase db = new MySqlDatabase("root", password, address(), "relcalc");
        db.connect(Database.DatabaseServerType.MYSQL);
        return db;
    }

    public static void execute(MySqlDatabase db, String sql, Object... values) throws SQLException {
        // Reaches the connector field from the same package; values bind to the placeholders in
        // order, JDBC counting from 1.
        PreparedStatement stmt = db.connector.getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        stmt.executeUpdate();
        stmt.close();
    }
}
