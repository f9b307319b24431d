/*
 * Drives the main window Layout through its Swing components, reaching private fields by
 * reflection and running every step that touches them on the event thread. Each test gets a
 * freshly shown Layout that is disposed afterwards, while createTables resets Sailors on the test
 * server once to a single row. Actions that open a modal message dialog start with invokeLater so
 * the test thread stays free to find it with showing, read it and close it; actions with no dialog
 * run inside onEdt and are checked straight after.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import database.Database;
import database.MySqlDatabase;
import database.TestServer;
import parser.TRCCharacters;

class LayoutTest {

    Layout layout;

    @BeforeAll
    static void createTables() throws Exception {
        // MouseEvent's first use on the event thread can deadlock with the X toolkit thread
        // initialising it for a pointer event; initialise it before any window opens.
        Class.forName(MouseEvent.class.getName());
        // The default tables must exist before any test connects through the dialog, since the
        // tree and Run tests expect them.
        MySqlDatabase db = TestServer.connect("root");
        db.createDefaultTables();
        // Sailors is left with exactly one row, so the Run test can expect one row in the table.
        TestServer.execute(db, "DELETE FROM Sailors");
        TestServer.execute(db, "INSERT INTO Sailors VALUES (?, ?, ?, ?)", 22, "Dustin", 7, 45.0);
        db.disconnect();
    }

    @BeforeEach
    void open() throws Exception {
        // invokeAndWait also guarantees layout is set before the test body runs.
        onEdt(() -> {
            layout = new Layout();
            layout.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> layout.dispose());
    }

    /** A component or value of the window or dialog under test, by its field name. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses; a
            // wrong T fails with ClassCastException at the caller's assignment.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void onEdt(Runnable r) throws Exception {
        // Blocks until r has run on the event thread; an assertion failing inside r comes back
        // wrapped in an InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    /** The symbol and Translate buttons act on mouse clicks, not on actions. */
    static void mouseClick(JButton b) {
        // dispatchEvent hands the click to the button's mouse listeners at once on the calling
        // thread: one click at 1,1 with no modifiers.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    static AbstractButton button(Container c, String text) {
        // Searches depth first and returns the first button whose text matches exactly, or null;
        // JMenu is an AbstractButton, so menus are found by their titles.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Window> T showing(Class<T> type, Predicate<T> which) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds; fail throws, so its return value is
        // never used.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        return fail("no " + type.getSimpleName() + " showing");
    }

    /** Closes the error dialog that an action left open and returns its title and message. */
    static String closeMessageDialog() throws Exception {
        // The option pane is the first component of such a dialog's content pane, which tells it
        // apart from other dialogs.
        JDialog dialog = showing(JDialog.class, d -> d.getContentPane().getComponentCount() > 0
                && d.getContentPane().getComponent(0) instanceof JOptionPane);
        String shown = dialog.getTitle() + ": " + ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
        // Disposing ends the modal wait, so the action that showed the dialog can finish on the
        // event thread.
        onEdt(dialog::dispose);
        return shown;
    }

    DatabaseConnection openConnectDialog(String password) throws Exception {
        // invokeLater, since showing the modal DatabaseConnection blocks the event thread call
        // until the dialog closes.
        SwingUtilities.invokeLater(() -> ((AbstractButton) field(layout, "jMenuItemConnectDB")).doClick());
        DatabaseConnection dialog = showing(DatabaseConnection.class, d -> true);
        onEdt(() -> {
            ((JTextField) field(dialog, "serverField")).setText(TestServer.address());
            ((JTextField) field(dialog, "passwordField")).setText(password);
        });
        return dialog;
    }

    void connect() throws Exception {
        DatabaseConnection dialog = openConnectDialog("root");
        // A successful connect disposes the dialog without a message, so this can wait on the
        // event thread.
        onEdt(() -> button(dialog, "Connect").doClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    void opensWithItsParts() throws Exception {
        onEdt(() -> {
            assertTrue(layout.isShowing());
            assertTrue(((JToolBar) field(layout, "trcCharactersToolBar")).isShowing());
            // Twelve, as many as the constants in TRCCharacters.
            assertEquals(12, ((JToolBar) field(layout, "trcCharactersToolBar")).getComponentCount());
            assertTrue(((JTextArea) field(layout, "jQuerytxt")).isShowing());
            assertTrue(((JTextArea) field(layout, "jSQLQuerytxt")).isShowing());
            assertTrue(((JTree) field(layout, "dbTree")).isShowing());
            assertTrue(((JTable) field(layout, "resultTable")).isShowing());
            for (String menu : new String[] {"File", "Edit", "View", "Database", "Help"}) {
                assertTrue(button(layout.getJMenuBar(), menu).isShowing(), menu);
            }
        });
    }

    @Test
    void symbolButtonInsertsAtTheCaret() throws Exception {
        onEdt(() -> {
            JTextArea query = field(layout, "jQuerytxt");
            query.setText("ab");
            // Caret between a and b: the symbol goes in at index 1 and the caret ends after it at
            // 2.
            query.setCaretPosition(1);
            mouseClick(field(layout, "existsButton"));
            assertEquals("a" + TRCCharacters.EXISTS + "b", query.getText());
            assertEquals(2, query.getCaretPosition());
        });
    }

    @Test
    void helpExampleTranslatesAndBadQueryShowsTheParserMessage() throws Exception {
        onEdt(() -> {
            ((AbstractButton) field(layout, "jMenuItemExample1")).doClick();
            assertEquals("{S|S" + TRCCharacters.BELONGSTO + "Sailors}", ((JTextArea) field(layout, "jQuerytxt")).getText());
            mouseClick(field(layout, "translateButton"));
            assertEquals("SELECT * FROM  Sailors S", ((JTextArea) field(layout, "jSQLQuerytxt")).getText());
            ((JTextArea) field(layout, "jQuerytxt")).setText("{S S" + TRCCharacters.BELONGSTO + "Sailors}");
        });
        SwingUtilities.invokeLater(() -> mouseClick(field(layout, "translateButton")));
        String message = closeMessageDialog();
        // The title Error! and the text Error Parsing. come first, then the parser's own message.
        assertTrue(message.startsWith("Error!: Error Parsing."), message);
        assertTrue(message.contains("Cannot find free variable"), message);
    }

    @Test
    void connectFillsTheTreeAndWrongPasswordConnectsNothing() throws Exception {
        DatabaseConnection dialog = openConnectDialog("wrong");
        SwingUtilities.invokeLater(() -> button(dialog, "Connect").doClick());
        assertTrue(closeMessageDialog().startsWith("Error!: Unable to connect"));
        assertTrue(dialog.isShowing());
        // A failed connect must leave the Layout's db field null.
        assertNull(field(layout, "db"));
        onEdt(() -> button(dialog, "Cancel").doClick());
        assertFalse(dialog.isShowing());

        connect();
        // Connecting again shows the tables once, not appended to the first connection's.
        connect();
        DefaultMutableTreeNode root = field(layout, "root");
        // Tables are the children of root and columns the children of each table; index 2 is
        // Sailors.
        assertEquals("[Boats, Reserves, Sailors]", java.util.Collections.list(root.children()).toString());
        assertEquals("[sid, sname, rating, age]",
                java.util.Collections.list(root.getChildAt(2).children()).toString());
        // Row 13 is age when the root shows and all is expanded: root 0, Boats 1 with columns 2 to
        // 4, Reserves 5 to 8, Sailors 9 with columns 10 to 13.
        onEdt(() -> assertSame(root.getChildAt(2).getChildAt(3),
                ((JTree) field(layout, "dbTree")).getPathForRow(13).getLastPathComponent()));
    }

    @Test
    void runShowsRowsOfTheSelectedTableAndErrors() throws Exception {
        // Running before any connection must show an error instead of querying.
        SwingUtilities.invokeLater(() -> ((JButton) field(layout, "runButton")).doClick());
        assertTrue(closeMessageDialog().contains("Database Connection not performed."));

        connect();
        onEdt(() -> {
            DefaultMutableTreeNode sailors = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) field(layout, "root")).getChildAt(2);
            ((JTree) field(layout, "dbTree")).setSelectionPath(new TreePath(sailors.getPath()));
            assertEquals("SELECT * FROM Sailors", ((JTextArea) field(layout, "jSQLQuerytxt")).getText());
            ((JButton) field(layout, "runButton")).doClick();
            JTable table = field(layout, "resultTable");
            // Column 1 is sname, by Sailors' column order; the single row is the one createTables
            // inserted.
            assertEquals("sname", table.getColumnName(1));
            assertEquals(1, table.getRowCount());
            assertEquals("Dustin", table.getValueAt(0, 1));
            ((JTextArea) field(layout, "jSQLQuerytxt")).setText("SELECT nope FROM Sailors");
        });
        // The bad query shows a modal error whose text carries the server's reason after Reason:.
        SwingUtilities.invokeLater(() -> ((JButton) field(layout, "runButton")).doClick());
        String message = closeMessageDialog();
        assertTrue(message.contains("Reason: Unknown column 'nope'"), message);
    }

    @Test
    void fontSizeAndToolbarToggle() throws Exception {
        onEdt(() -> {
            JTextArea query = field(layout, "jQuerytxt");
            JToolBar toolbar = field(layout, "trcCharactersToolBar");
            AbstractButton font = field(layout, "jMenuFont");
            // The first click sets all three to size 18; the second returns the query area to 13
            // and the toolbar buttons to 11.
            font.doClick();
            assertEquals(18, query.getFont().getSize());
            assertEquals(18, ((JTextArea) field(layout, "jSQLQuerytxt")).getFont().getSize());
            assertEquals(18, toolbar.getComponent(0).getFont().getSize());
            font.doClick();
            assertEquals(13, query.getFont().getSize());
            assertEquals(11, toolbar.getComponent(11).getFont().getSize());

            AbstractButton view = field(layout, "jCheckBoxMenuItemToolbar");
            view.doClick();
            assertFalse(toolbar.isVisible());
            view.doClick();
            assertTrue(toolbar.isVisible());
        });
    }

    @Test
    void exitAndClosingDisconnect() throws Exception {
        connect();
        Database db = field(layout, "db");
        // Exit must disconnect the database as well as dispose the window.
        onEdt(() -> ((AbstractButton) field(layout, "jMenuFileExit")).doClick());
        assertFalse(db.isConnected());
        assertFalse(layout.isDisplayable());

        // The first Layout is disposed, so a new one is opened; AfterEach then disposes this
        // second one.
        open();
        connect();
        Database closed = field(layout, "db");
        onEdt(() -> {
            // EXIT_ON_CLOSE would end the test JVM; the window listener runs the same either way.
            layout.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            layout.dispatchEvent(new WindowEvent(layout, WindowEvent.WINDOW_CLOSING));
        });
        // The closing event must disconnect just as Exit does.
        assertFalse(closed.isConnected());
    }
}
