/*
 * Integration tests that need the test server reachable at TestServer.address() with the root
 * password root. They check the tables that createDefaultTables leaves, run a query produced by
 * the parser against rows the test writes itself, and check that a wrong password connects
 * nothing.
 */
package database;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static parser.TRCCharacters.BELONGSTO;
import static parser.TRCCharacters.EXISTS;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import parser.Parser;
import parser.ParsingException;

class MySqlDatabaseTest {

    @Test
    void showsOnlyTheDefaultTablesOfItsDatabase() throws SQLException {
        MySqlDatabase db = TestServer.connect("root");
        assertTrue(db.isConnected());
        assertTrue(db.createDefaultTables());
        // The table order Boats, Reserves, Sailors and the column order of Sailors are both pinned
        // exactly.
        assertArrayEquals(new String[] {"Boats", "Reserves", "Sailors"}, db.getTableNames());
        assertArrayEquals(new String[] {"sid", "sname", "rating", "age"}, db.getColumnNamesIn("Sailors"));
        assertEquals("relcalc", db.getDatabaseName());
        db.disconnect();
        // After disconnect the same object must report itself as disconnected.
        assertFalse(db.isConnected());
    }

    @Test
    void runsTheTranslatedQuery() throws SQLException, ParsingException {
        MySqlDatabase db = TestServer.connect("root");
        db.createDefaultTables();
        // Emptying every table first makes the expected names independent of rows left by earlier
        // runs or by LayoutTest.
        for (String table : db.getTableNames()) {
            TestServer.execute(db, "DELETE FROM " + table);
        }
        TestServer.execute(db, "INSERT INTO Sailors VALUES (?, ?, ?, ?)", 22, "Dustin", 7, 45.0);
        TestServer.execute(db, "INSERT INTO Sailors VALUES (?, ?, ?, ?)", 29, "Brutus", 1, 33.0);
        TestServer.execute(db, "INSERT INTO Sailors VALUES (?, ?, ?, ?)", 31, "Lubber", 8, 55.5);
        TestServer.execute(db, "INSERT INTO Boats VALUES (?, ?, ?)", 101, "Interlake", "blue");
        TestServer.execute(db, "INSERT INTO Boats VALUES (?, ?, ?)", 102, "Interlake", "red");
        // Only sailors 22 and 31 reserved boat 102, the red one, while sailor 29 reserved the blue
        // 101, so the expected names are Dustin and Lubber.
        TestServer.execute(db, "INSERT INTO Reserves VALUES (?, ?, ?)", 22, 102, "1998-10-10");
        TestServer.execute(db, "INSERT INTO Reserves VALUES (?, ?, ?)", 29, 101, "1998-10-10");
        TestServer.execute(db, "INSERT INTO Reserves VALUES (?, ?, ?)", 31, 102, "1998-11-06");

        // Help example 5: names of sailors who reserved a red boat
        String sql = new Parser("{P|" + EXISTS + "S" + BELONGSTO + "Sailors " + EXISTS + "R" + BELONGSTO
                + "Reserves " + EXISTS + "B" + BELONGSTO + "Boats (R.sid = S.sid ^ B.bid = R.bid ^ "
                + "B.color = \"red\" ^ P.sname = S.sname)}").parse(Parser.ParsingSyntaxType.RAMAKRISHNAN);
        // The translated SQL has no ordering, so ORDER BY on the alias S fixes the order the list
        // is compared in.
        ResultSet results = db.runQuery(sql + " ORDER BY S.sname");
        List<String> names = new ArrayList<>();
        while (results.next()) {
            names.add(results.getString(1));
        }
        assertEquals(List.of("Dustin", "Lubber"), names);
        db.disconnect();
    }

    @Test
    void wrongPasswordLeavesItDisconnected() {
        // No exception is expected; the failed connect only leaves isConnected false.
        assertFalse(TestServer.connect("wrong").isConnected());
    }
}
