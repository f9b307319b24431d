/*
 * Collects login details in a modal dialog over the main window, builds a MySqlDatabase from them
 * and, once it reports a connection, hands it to the Layout through setDatabase and closes. A
 * failed attempt shows an error, keeps the dialog open and leaves the Layout's database as it was,
 * while Cancel closes without connecting. Because the dialog is modal, whatever made it visible
 * waits until one of these paths disposes it.
 */
package ui;

import database.Database;
import database.MySqlDatabase;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog that asks for the user, password, server and database, connects to that MySQL database
 * and hands it to the main window.
 */
public class DatabaseConnection extends JDialog {

    /**
     * The window that receives the connected database; it also owns the dialog and is the point
     * the dialog is centred on.
     */
    private final Layout layout;
    // The defaults are those of new MySqlDatabase().
    private final JTextField userField=new JTextField("root",15);
    private final JPasswordField passwordField=new JPasswordField("root",15);
    private final JTextField serverField=new JTextField("localhost",15);
    private final JTextField databaseField=new JTextField("relcalc",15);

    public DatabaseConnection(Layout layout) {
        // The true argument makes the dialog modal, so setVisible(true) blocks its caller until
        // dispose runs.
        super(layout,"Connect Database",true);
        this.layout=layout;

        // Zero rows with two columns lets the grid add one row per label and field pair, with 5
        // pixel gaps.
        JPanel fields=new JPanel(new GridLayout(0,2,5,5));
        fields.add(new JLabel("User"));
        fields.add(userField);
        fields.add(new JLabel("Password"));
        fields.add(passwordField);
        fields.add(new JLabel("Server"));
        fields.add(serverField);
        fields.add(new JLabel("Database"));
        fields.add(databaseField);

        JButton connectButton=new JButton("Connect");
        connectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                connectButtonActionPerformed(evt);
            }
        });
        JButton cancelButton=new JButton("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons=new JPanel();
        buttons.add(connectButton);
        buttons.add(cancelButton);

        getContentPane().add(fields,BorderLayout.CENTER);
        getContentPane().add(buttons,BorderLayout.SOUTH);
        // Pressing Enter in any field triggers Connect.
        getRootPane().setDefaultButton(connectButton);
        // pack sizes the dialog to its fields before it is centred, so the centring uses the final
        // size.
        pack();
        setLocationRelativeTo(layout);
    }

    private void connectButtonActionPerformed(ActionEvent evt) {
        // getPassword yields a char array, turned into a String here; the values go in the order
        // user, password, server, database.
        MySqlDatabase db=new MySqlDatabase(userField.getText(),
                new String(passwordField.getPassword()),serverField.getText(),databaseField.getText());
        db.connect(Database.DatabaseServerType.MYSQL);
        // Only a connected database is handed over, and disposing afterwards ends the modal wait
        // of the code that opened the dialog.
        if(db.isConnected()){
            layout.setDatabase(db);
            dispose();
        }
        else{
            // The dialog stays open so the fields can be corrected.
            JOptionPane.showMessageDialog(this,"Unable to connect to the database.\n"
                    +"Check the user, password, server and database.","Error!",JOptionPane.ERROR_MESSAGE);
        }
    }
}
