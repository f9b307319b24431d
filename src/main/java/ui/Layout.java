/*
 * Builds and runs the main window, where a query typed in relational calculus is turned into SQL
 * and the SQL is run against a connected database. Text flows from the query area through a new
 * Parser into the SQL area when Translate is clicked, and from the SQL area through the Database
 * field into the result table when Run is pressed. The database tree, the result table and both
 * text areas are fields shared by the handlers, and the Database field stays null until
 * setDatabase is called. A toolbar of TRCCharacters buttons splices symbols into the query at the
 * caret, and the Help menu loads eight canned queries.
 */
package ui;

import database.Database;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import parser.Parser;
import parser.ParsingException;
import parser.TRCCharacters;

/**
 * Single top-level window; every widget is a private field built once in initComponents and then
 * read or replaced by the event handlers below.
 */
public class Layout extends JFrame {

    /** Creates new form Layout */
    public Layout() {
        // Widgets must exist before anything else touches them, because every handler reads the
        // fields that initComponents fills.
        initComponents();
        // Runs after initComponents, so this title replaces the one set there.
        setTitle("Relational Calculus Emulator");
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        tablesLabel = new JLabel();
        tablesScrollPane = new JScrollPane();
        // The root node is kept in a field so that setTableNames can clear and refill the same
        // tree later instead of building a new JTree.
        root = new DefaultMutableTreeNode("Database");
        dbTree = new JTree(root);
        jQuerylbl = new JLabel();
        queryScrollPane = new JScrollPane();
        jQuerytxt = new JTextArea();
        jSQLQueryLbl = new JLabel();
        sqlQueryScrollPane = new JScrollPane();
        jSQLQuerytxt = new JTextArea();
        translateButton = new JButton();
        runButton = new JButton();
        trcCharactersToolBar = new JToolBar();
        belongsToButton = new JButton();
        existsButton = new JButton();
        forAllButton = new JButton();
        orButton = new JButton();
        andButton = new JButton();
        notEqualsButton = new JButton();
        lessOrEqualButton = new JButton();
        greaterOrEqualButton = new JButton();
        greaterThanButton = new JButton();
        lesserThanButton = new JButton();
        equalToButton = new JButton();
        notButton = new JButton();
        resultsScrollPane = new JScrollPane();
        resultTable = new JTable();
        jMenuBar = new JMenuBar();
        jMenuFile = new JMenu();
        jMenuFileExit = new JMenuItem();
        jMenuPrint = new JMenuItem();
        jMenuEdit = new JMenu();
        jMenuFormat = new JMenu();
        jMenuFont = new JMenuItem();
        jMenuView = new JMenu();
        jCheckBoxMenuItemToolbar = new JCheckBoxMenuItem();
        jMenuDatabase = new JMenu();
        jMenuItemConnectDB = new JMenuItem();
        jMenuHelp = new JMenu();
        jMenuItemExample1 = new JMenuItem();
        jMenuItemExample2 = new JMenuItem();
        jMenuItemExample3 = new JMenuItem();
        jMenuItemExample4 = new JMenuItem();
        jMenuItemExample5 = new JMenuItem();
        jMenuItemExample6 = new JMenuItem();
        jMenuItemExample7 = new JMenuItem();
        jMenuExample8 = new JMenuItem();

        // EXIT_ON_CLOSE ends the process when the frame closes, so the window listener below is
        // the only place a closing window can disconnect the database first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Relational Calculus Parser");
        // pack at the end sizes the frame to its preferred size, and this minimum stops the user
        // from shrinking it below 888 by 522 pixels.
        setMinimumSize(new java.awt.Dimension(888, 522));
        setName("");
        // Swing calls windowClosing before the EXIT_ON_CLOSE action, so the database is
        // disconnected before the process ends.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                windowCloseHandler(evt);
            }
        });

        tablesLabel.setText("Tables");

        tablesScrollPane.setViewportView(dbTree);

        jQuerylbl.setText("Relational Calculus Query");

        // Line wrap keeps long queries inside the fixed-width area; the rows and columns only set
        // the preferred size that the layout starts from.
        jQuerytxt.setColumns(20);
        jQuerytxt.setLineWrap(true);
        jQuerytxt.setRows(5);
        queryScrollPane.setViewportView(jQuerytxt);

        jSQLQueryLbl.setText("SQL Query");

        jSQLQuerytxt.setColumns(20);
        jSQLQuerytxt.setLineWrap(true);
        jSQLQuerytxt.setRows(5);
        sqlQueryScrollPane.setViewportView(jSQLQuerytxt);

        translateButton.setText("Translate");
        translateButton.setToolTipText("Translates the relational calculus query to SQL query. ");
        // A mouse listener fires only on real mouse clicks, so activating Translate from the
        // keyboard does not translate; Run uses an ActionListener and responds to both.
        translateButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                translateButtonMouseClicked(evt);
            }
        });

        runButton.setText("Run");
        runButton.setToolTipText("This operation executes the SQL query displayed in the adjacent text area on the database this application is connected to and displays the results below.");
        runButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runButtonActionPerformed(evt);
            }
        });

        // The toolbar cannot be dragged off the frame, which keeps its position fixed in the
        // GroupLayout below.
        trcCharactersToolBar.setFloatable(false);
        trcCharactersToolBar.setRollover(true);
        trcCharactersToolBar.setAutoscrolls(true);
        trcCharactersToolBar.setBorderPainted(false);
        // Every symbol button gets the same monospaced 11-point font, the 55 by 21 size and the
        // shared click handler; setToolBarFonts later resizes the font of all of them at once.
        belongsToButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        belongsToButton.setText(TRCCharacters.BELONGSTO);
        belongsToButton.setToolTipText("Belongs To");
        belongsToButton.setHorizontalTextPosition(SwingConstants.CENTER);
        belongsToButton.setMaximumSize(new java.awt.Dimension(55, 21));
        belongsToButton.setPreferredSize(new java.awt.Dimension(55, 21));
        belongsToButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each symbol button routes to toolBarButtonMouseClicked, which reads the button's own
        // text, so a button's label is exactly the text it inserts.
        belongsToButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(belongsToButton);

        existsButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        existsButton.setText(TRCCharacters.EXISTS);
        existsButton.setToolTipText("There Exists");
        // A non-focusable button leaves keyboard focus, and so the caret, in the query area when
        // it is clicked, which the splice in toolBarButtonMouseClicked depends on.
        existsButton.setFocusable(false);
        existsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        existsButton.setMaximumSize(new java.awt.Dimension(55, 21));
        existsButton.setPreferredSize(new java.awt.Dimension(55, 21));
        existsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        existsButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(existsButton);

        forAllButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        forAllButton.setText(TRCCharacters.FORALL);
        forAllButton.setToolTipText("For All");
        forAllButton.setFocusable(false);
        forAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        forAllButton.setMaximumSize(new java.awt.Dimension(55, 21));
        forAllButton.setPreferredSize(new java.awt.Dimension(55, 21));
        forAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        forAllButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(forAllButton);

        orButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        orButton.setText(TRCCharacters.OR);
        orButton.setToolTipText("OR");
        orButton.setFocusable(false);
        orButton.setHorizontalTextPosition(SwingConstants.CENTER);
        orButton.setMaximumSize(new java.awt.Dimension(55, 21));
        orButton.setPreferredSize(new java.awt.Dimension(55, 21));
        orButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        orButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(orButton);

        andButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        andButton.setText(TRCCharacters.AND);
        andButton.setToolTipText("AND");
        andButton.setFocusable(false);
        andButton.setHorizontalTextPosition(SwingConstants.CENTER);
        andButton.setMaximumSize(new java.awt.Dimension(55, 21));
        andButton.setPreferredSize(new java.awt.Dimension(55, 21));
        andButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        andButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(andButton);

        notEqualsButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        notEqualsButton.setText(TRCCharacters.NOT_EQUAL);
        notEqualsButton.setToolTipText("Not Equals");
        notEqualsButton.setFocusable(false);
        notEqualsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        notEqualsButton.setMaximumSize(new java.awt.Dimension(55, 21));
        notEqualsButton.setPreferredSize(new java.awt.Dimension(55, 21));
        notEqualsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        notEqualsButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        notEqualsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notEqualsButtonActionPerformed(evt);
            }
        });
        trcCharactersToolBar.add(notEqualsButton);

        lessOrEqualButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        lessOrEqualButton.setText(TRCCharacters.LESSER_OR_EQUAL);
        lessOrEqualButton.setToolTipText("Less Than or Equal");
        lessOrEqualButton.setFocusable(false);
        lessOrEqualButton.setHorizontalTextPosition(SwingConstants.CENTER);
        lessOrEqualButton.setMaximumSize(new java.awt.Dimension(55, 21));
        lessOrEqualButton.setPreferredSize(new java.awt.Dimension(55, 21));
        lessOrEqualButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        lessOrEqualButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(lessOrEqualButton);

        greaterOrEqualButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        greaterOrEqualButton.setText(TRCCharacters.GREATER_OR_EQUAL);
        greaterOrEqualButton.setToolTipText("Greater or Equal");
        greaterOrEqualButton.setFocusable(false);
        greaterOrEqualButton.setHorizontalTextPosition(SwingConstants.CENTER);
        greaterOrEqualButton.setMaximumSize(new java.awt.Dimension(55, 21));
        greaterOrEqualButton.setPreferredSize(new java.awt.Dimension(55, 21));
        greaterOrEqualButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        greaterOrEqualButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(greaterOrEqualButton);

        greaterThanButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        greaterThanButton.setText(TRCCharacters.GREATER);
        greaterThanButton.setToolTipText("Greater Than");
        greaterThanButton.setFocusable(false);
        greaterThanButton.setHorizontalTextPosition(SwingConstants.CENTER);
        greaterThanButton.setMaximumSize(new java.awt.Dimension(55, 21));
        greaterThanButton.setPreferredSize(new java.awt.Dimension(55, 21));
        greaterThanButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        greaterThanButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(greaterThanButton);

        lesserThanButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        lesserThanButton.setText(TRCCharacters.LESSER);
        lesserThanButton.setToolTipText("Lesser Than");
        lesserThanButton.setFocusable(false);
        lesserThanButton.setHorizontalTextPosition(SwingConstants.CENTER);
        lesserThanButton.setMaximumSize(new java.awt.Dimension(55, 21));
        lesserThanButton.setPreferredSize(new java.awt.Dimension(55, 21));
        lesserThanButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        lesserThanButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(lesserThanButton);

        equalToButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        equalToButton.setText(TRCCharacters.EQUALS);
        equalToButton.setToolTipText("Equal To");
        equalToButton.setFocusable(false);
        equalToButton.setHorizontalTextPosition(SwingConstants.CENTER);
        equalToButton.setMaximumSize(new java.awt.Dimension(55, 21));
        equalToButton.setPreferredSize(new java.awt.Dimension(55, 21));
        equalToButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        equalToButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(equalToButton);

        notButton.setFont(new Font("Monospaced", Font.PLAIN, 11));
        // The label comes from TRCCharacters like the others; unlike them this button sets no
        // tooltip.
        notButton.setText(TRCCharacters.NOT);
        notButton.setFocusable(false);
        notButton.setHorizontalTextPosition(SwingConstants.CENTER);
        notButton.setMaximumSize(new java.awt.Dimension(55, 21));
        notButton.setPreferredSize(new java.awt.Dimension(55, 21));
        notButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        notButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toolBarButtonMouseClicked(evt);
            }
        });
        trcCharactersToolBar.add(notButton);

        // The placeholder model has four empty rows and no columns, so the result area looks blank
        // until updateResultDisplay installs a model built from a ResultSet.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        resultsScrollPane.setViewportView(resultTable);

        jMenuFile.setText("File");
        jMenuFileExit.setText("Exit");
        jMenuFileExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuFileExitActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuFileExit);

        jMenuPrint.setText("Print...");
        jMenuPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuPrintActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuPrint);

        jMenuBar.add(jMenuFile);

        jMenuEdit.setText("Edit");
        jMenuFormat.setText("Format");
        jMenuFont.setText("Toggle Font Size");
        jMenuFont.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuFontActionPerformed(evt);
            }
        });

        jMenuFormat.add(jMenuFont);

        jMenuEdit.add(jMenuFormat);

        jMenuBar.add(jMenuEdit);

        jMenuView.setText("View");
        jCheckBoxMenuItemToolbar.setText("Toolbar");
        jCheckBoxMenuItemToolbar.setSelected(true);
        // The checkbox starts selected, so the toolbar is shown at startup; each toggle goes to
        // toolBarMenuItemStateChanged.
        jCheckBoxMenuItemToolbar.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toolBarMenuItemStateChanged(evt);
            }
        });

        jMenuView.add(jCheckBoxMenuItemToolbar);

        jMenuBar.add(jMenuView);

        jMenuDatabase.setText("Database");
        jMenuItemConnectDB.setText("Connect Database...");
        jMenuItemConnectDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemConnectDBActionPerformed(evt);
            }
        });

        jMenuDatabase.add(jMenuItemConnectDB);

        jMenuBar.add(jMenuDatabase);

        jMenuHelp.setText("Help");
        jMenuItemExample1.setText("Example 1");
        jMenuItemExample1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample1ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample1);

        jMenuItemExample2.setText("Example 2");
        jMenuItemExample2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample2ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample2);

        jMenuItemExample3.setText("Example 3");
        jMenuItemExample3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample3ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample3);

        jMenuItemExample4.setText("Example 4");
        jMenuItemExample4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample4ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample4);

        jMenuItemExample5.setText("Example 5 ");
        jMenuItemExample5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample5ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample5);

        jMenuItemExample6.setText("Example 6");
        jMenuItemExample6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample6ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample6);

        jMenuItemExample7.setText("Example 7 ");
        jMenuItemExample7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExample7ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemExample7);

        jMenuExample8.setText("Example 8");
        jMenuExample8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuExample8ActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuExample8);

        jMenuBar.add(jMenuHelp);

        setJMenuBar(jMenuBar);

        // GroupLayout needs the horizontal and the vertical group both set on the content pane, or
        // the components will not be laid out.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the tree is fixed at 138 pixels, followed by a 40-pixel gap and the query
        // column; the query area can grow from 483 without limit, and the result pane is fixed at
        // 661 wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(resultsScrollPane, GroupLayout.PREFERRED_SIZE, 661, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tablesScrollPane, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addGap(40, 40, 40)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(sqlQueryScrollPane)
                                    .addComponent(queryScrollPane, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE)
                                    .addComponent(jQuerylbl))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(runButton)
                                    .addComponent(translateButton)))
                            .addComponent(jSQLQueryLbl, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(tablesLabel)
                    .addComponent(trcCharactersToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(33, Short.MAX_VALUE))
        );
        // Vertically the toolbar sits on top, then a 47-pixel gap; the tree stretches from height
        // 0 to match the query column, and Translate sits 56 pixels down with Run 118 pixels below
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(trcCharactersToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(47, 47, 47)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(tablesLabel)
                            .addComponent(jQuerylbl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(queryScrollPane, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSQLQueryLbl)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sqlQueryScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(tablesScrollPane, 0, 0, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(56, 56, 56)
                        .addComponent(translateButton)
                        .addGap(118, 118, 118)
                        .addComponent(runButton)))
                .addGap(18, 18, 18)
                .addComponent(resultsScrollPane, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Applies the checkbox's starting state once at build time, using the same rule as
        // toolBarMenuItemStateChanged.
        if (jCheckBoxMenuItemToolbar.isSelected())
        {
            trcCharactersToolBar.setVisible(true);
        }
        else
        {
            trcCharactersToolBar.setVisible(false);
        }

        // pack sets the frame to the layout's preferred size, limited by the minimum set earlier.
        pack();
    }

    /**
     * Closing through the menu does not raise windowClosing, so the disconnect is called here
     * directly with no event before the frame is disposed.
     */
    private void jMenuFileExitActionPerformed(ActionEvent evt) {
        // windowCloseHandler ignores its argument, so passing null is enough.
        windowCloseHandler(null);
        this.dispose();
    }

    /**
     * Inserts the clicked button's text at the caret and moves the caret to just after it. For
     * example, with text "abc" and the caret at 1, clicking a button labelled X gives fullLength 3
     * and partLength 2, the prefix "a" and the suffix "bc", so the result is "aXbc" with the caret
     * at 2.
     */
    private void toolBarButtonMouseClicked(MouseEvent evt) {
        // The caret offset splits the text into the part before it and the part after it.
        int startPos=jQuerytxt.getCaretPosition();
        int fullLength=jQuerytxt.getText().length();
        // fullLength minus partLength equals startPos, so the prefix taken below is exactly the
        // text before the caret.
        int partLength=jQuerytxt.getText().substring(startPos).length();
        // The source is the JButton that was clicked, because each symbol button registers this
        // method as its own mouse listener.
        String buttonText=((JButton)(evt.getSource())).getText();
        // Rebuilds the whole text as prefix, symbol, suffix; any selection is not removed but kept
        // inside the prefix or the suffix.
        try {
            // disregard selected text length
            jQuerytxt.setText(jQuerytxt.getText(0,(fullLength-partLength))+buttonText+jQuerytxt.getText(startPos,partLength));
        } catch (BadLocationException e) {
        }
        // setText moves the caret, so it is placed again here after the inserted symbol, at
        // startPos plus the symbol's length.
        jQuerytxt.setCaretPosition(startPos+buttonText.length());
        // Gives focus back to the query area so the user can keep typing after a toolbar click.
        jQuerytxt.grabFocus();
    }

    /**
     * Each click builds a fresh Parser over the current query text, so no parser state carries
     * from one translation to the next.
     */
    private void translateButtonMouseClicked(MouseEvent evt) {
        Parser p=new Parser(jQuerytxt.getText());
        try {
            // On success the SQL area is overwritten with the parse result; the query area is left
            // as it is.
            jSQLQuerytxt.setText(p.parse(Parser.ParsingSyntaxType.RAMAKRISHNAN));
        } catch (ParsingException e) {
            // On a parse failure the SQL area keeps its earlier text, and the exception message is
            // shown in a dialog titled by DEFAULT_ERROR_STR.
            JOptionPane.showMessageDialog(this,e.getMessage(),DEFAULT_ERROR_STR,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads the checkbox's new state, not the event, so the toolbar's visibility always follows
     * the menu item.
     */
    private void toolBarMenuItemStateChanged(ItemEvent evt) {
        if (jCheckBoxMenuItemToolbar.isSelected())
        {
            trcCharactersToolBar.setVisible(true);
        }
        else
        {
            trcCharactersToolBar.setVisible(false);
        }
    }

    /**
     * Each example handler replaces the whole query text; the SQL area and the results are not
     * cleared.
     */
    private void jMenuItemExample1ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example1);
    }

    private void jMenuItemExample2ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example2);
    }

    private void jMenuItemExample3ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example3);
    }

    private void jMenuItemExample4ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example4);
    }

    private void jMenuItemExample5ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example5);
    }

    /**
     * Opens the connection dialog and passes this frame to it so the dialog can reach back into
     * it.
     */
    private void jMenuItemConnectDBActionPerformed(ActionEvent evt) {
        DatabaseConnection databaseConnectionWindow=new DatabaseConnection(this);
        databaseConnectionWindow.setVisible(true);
    }

    /**
     * Disconnects only when a Database was set and is still connected, so closing before any
     * connection does nothing.
     */
    private void windowCloseHandler(WindowEvent evt) {
        if (db!=null && db.isConnected())
        {
            System.out.println("Disconnecting from db");
            db.disconnect();
        }
    }

    
    /**
     * Handles three cases in order: no Database set, a Database that is not connected, and a
     * connected one whose query is run. Each failure shows a dialog titled by DEFAULT_ERROR_STR
     * with its own message.
     */
    private void runButtonActionPerformed(ActionEvent evt) {
        // Starts as the dialog title so a query failure reads, for example, "Error!" followed by a
        // line "Reason: " and the exception's message.
        String errStr=DEFAULT_ERROR_STR;
        if (db!=null)
        {
            if (db.isConnected())
            {
                try
                {
                    // Runs whatever is in the SQL area, whether it came from Translate, from a
                    // tree click or from the user's own typing.
                    ResultSet r=db.runQuery(jSQLQuerytxt.getText());
                    System.out.println("Running Query:"+jSQLQuerytxt.getText());
                    // The result set goes straight into a new table model; updateResultDisplay
                    // reports its own SQLException.
                    updateResultDisplay(r);
                } catch (Exception e) {
                    errStr+="\nReason: "+e.getMessage();            
                    JOptionPane.showMessageDialog(this,errStr,DEFAULT_ERROR_STR,JOptionPane.ERROR_MESSAGE);
                }
            }
            else
            {
                // The message joins two fields, one naming the problem and one pointing to the
                // Database menu.
                errStr=DATABASE_NOT_CONNECTED+USE_CONNECTDATABASE_OPTION;
                JOptionPane.showMessageDialog(this,errStr,DEFAULT_ERROR_STR,JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            // A null Database means setDatabase was never called, which gets a different message
            // from a dropped connection.
            errStr=DB_CONNECTION_NOT_PERFORMED+USE_CONNECTDATABASE_OPTION;
            JOptionPane.showMessageDialog(this,errStr,DEFAULT_ERROR_STR,JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Toggles between two sizes: the first call sets 18-point text in both query areas and on the
     * toolbar, and the next call sets 13-point text in the areas and 11-point text on the toolbar.
     */
    private void jMenuFontActionPerformed(ActionEvent evt) {
        // changing font both in the query boxes and on the toolbar characters
        
        bigFont=!bigFont;
        if (bigFont)
        {
            // One Font object is shared by both text areas, so they always change together.
            Font f=new Font("Monospaced",Font.PLAIN,18);
            jQuerytxt.setFont(f);
            jSQLQuerytxt.setFont(f);
        }
        else
        {
            // The small size here, 13, differs from the 11 used for the toolbar buttons by
            // setToolBarFonts.
            Font f=new Font("Monospaced",Font.PLAIN,13);
            jQuerytxt.setFont(f);
            jSQLQuerytxt.setFont(f);
        }
        // Passes the new value of the flag, so the toolbar size matches the text areas after each
        // toggle.
        setToolBarFonts(bigFont);
    }

    private void notEqualsButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Prints the query and its translation together by building a separate, unshown text area so
     * the on-screen areas are not changed.
     */
    private void jMenuPrintActionPerformed(ActionEvent evt) {
       
        JTextArea textToPrint=new JTextArea();
        textToPrint.setLineWrap(true);
        // The printed text is the query, a "Translates To:" line, the SQL and two blank lines.
        textToPrint.setText(jQuerytxt.getText()+"\nTranslates To:\n"+jSQLQuerytxt.getText()+"\n\n");
        System.out.println(textToPrint.getText());
        try
        {
            // Shows the print dialog and prints with no header or footer and the default print
            // service; the boolean result, false when the user cancels, is not used.
            textToPrint.print(null,null,true,null,null,true);
        } catch (PrinterException e) {
            // Only a PrinterException gets this dialog; a cancelled print shows nothing.
            JOptionPane.showMessageDialog(this,"error printing",DEFAULT_ERROR_STR,JOptionPane.ERROR_MESSAGE);
        }
        
    }

    private void jMenuItemExample6ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example6);
    }

    private void jMenuItemExample7ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example7);
    }

    private void jMenuExample8ActionPerformed(ActionEvent evt) {
        jQuerytxt.setText(example8);
    }

    /**
     * Sets the same font on every component in the toolbar, which holds the eleven symbol buttons
     * added in initComponents: 18 point when big is true, 11 otherwise.
     */
    private void setToolBarFonts(boolean big)
    {
        int size=11;
        if (big)
            size=18;
        Font f=new Font("Monospaced",Font.PLAIN,size);
        // The count is read from the toolbar itself, so a button added there later is resized too
        // without changing this loop.
        for (int i=0;i<trcCharactersToolBar.getComponentCount();i++)
        {
            System.out.println("i="+i);
            trcCharactersToolBar.getComponent(i).setFont(f);
        }
    }
    
    /**
     * Replaces the result table's model with one built from the ResultSet; if building it throws,
     * the old model stays and an error dialog is shown.
     */
    private void updateResultDisplay(ResultSet results)
    {
        try
        {
            // The table shows the new model's columns and rows once the model is set; repaint asks
            // for a redraw.
            resultTable.setModel(new ResultSetTableModel(results));
            resultTable.repaint();
        }
        catch (SQLException e)
        {
            // The message is the fixed prefix followed by "Reason:" and the SQL error text, and
            // the stack trace also goes to standard error.
            String errString=UNABLE_TO_SHOW_RESULTS+"Reason:"+e.getMessage();
            e.printStackTrace();
            JOptionPane.showMessageDialog(this,errString,DEFAULT_ERROR_STR,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Rebuilds the tree from the live database when it is connected, then adds a selection
     * listener that fills the SQL area. It reads db directly, so it needs a non-null Database set
     * first, as setDatabase does.
     */
    public void refreshTree() throws SQLException {
        // When the connection is down, the tree keeps its old contents but the listener below is
        // still added.
        if(db.isConnected()){
            System.out.println("db is connected still");
            setTableNames(db.getTableNames());
            // The row count is read again on each pass, so rows revealed by expanding a table node
            // are visited too and every level ends up open. For example, with 2 tables of 3
            // columns each, the count grows from 3 to 9 as the loop runs.
            for(int i=0;i<dbTree.getRowCount();i++)
                dbTree.expandRow(i);
            dbTree.repaint();
        }
        // Selecting a node with children, a table that has at least one column or the root, puts a
        // SELECT of every column of that node's name into the SQL area; selecting a column leaf
        // leaves it unchanged.
        dbTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // selection may have been cleared
                Object selected=dbTree.getLastSelectedPathComponent();
                // The null check covers a cleared selection, and the leaf check skips column
                // nodes, so only nodes with children produce a query.
                if(selected!=null && !((DefaultMutableTreeNode)selected).isLeaf())
                    jSQLQuerytxt.setText("SELECT * FROM "
                            +selected.toString());

            }
        });
    }

    /**
     * Builds a two-level tree under the shared root, with one node per table and one leaf per
     * column, asking the database for each table's columns in turn. An empty array leaves only the
     * root, and an SQLException from any column lookup stops the rebuild partway through.
     */
    private void setTableNames(String [] tableNames) throws SQLException{
        // The tables of an earlier connection are dropped first, and the tree shown anew after.
        root.removeAllChildren();
        // After the loop, reload tells the tree model that the structure under the root changed,
        // which the JTree needs before it shows the new nodes.
        for(String name : tableNames) {
            DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(name);
            root.add(tableNode);
            // One column query runs per table, so the work grows with the number of tables.
            String[] dbcolumns=db.getColumnNamesIn(name);
            for (String dbcolumn : dbcolumns) {
                DefaultMutableTreeNode columnNode = new DefaultMutableTreeNode(dbcolumn);
                tableNode.add(columnNode);
            }
        }
        ((DefaultTreeModel) dbTree.getModel()).reload();
    }

    /**
     * Returns a node for the last element of the array only, built from that element's text, and
     * null when the array is empty; nodes for earlier elements are built and then dropped.
     */
    private DefaultMutableTreeNode setTreeNodes(String[] value) {
        DefaultMutableTreeNode child = null;

        // Elements are taken as Object so that each one can be tested for being a nested array.
        for (Object s : value) {
            if (s instanceof String[]) {
                child = setTreeNodes((String[]) s);
            } else {
                child = new DefaultMutableTreeNode(s.toString());
            }
        }
        return child;
    }
    
    /**
     * Stores the Database first so refreshTree can read it, then fills the tree.
     */
    public void setDatabase(Database db)
    {
        this.db = db;
        // A failure while filling the tree is printed to standard output and not shown in a
        // dialog, and the Database stays set, so Run can still be used.
        try {
            refreshTree();
        }
        catch (Exception e) {
            System.out.println(UNABLE_TO_UPDATE_TABLE+"Reason: "+e.getMessage());
        }
    }

    

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, where Swing expects its
        // components to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new Layout().setVisible(true);
            }
        });
    }

    /**
     * The examples are built from the TRCCharacters constants, the same ones the toolbar buttons
     * insert, so a loaded example uses the same symbols a user would type with the toolbar.
     */
    private String example1="{S|S"+TRCCharacters.BELONGSTO+"Sailors}";
    private String example2="{S|S"+TRCCharacters.BELONGSTO+"Sailors ^ S.sname=\"Larry\"}";
    /**
     * Uses a for-all over Boats nested inside an exists over Sailors, with an OR inside the
     * for-all.
     */
    private String example3="{P|"+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO
        +"Sailors("+TRCCharacters.FORALL+"B"+TRCCharacters.BELONGSTO
        +"Boats(B.color"+TRCCharacters.NOT_EQUAL+"\"white\" "+TRCCharacters.OR+" "
        +TRCCharacters.EXISTS+"R"+TRCCharacters.BELONGSTO
        +"Reserves(S.sid=R.sid ^R.bid=B.bid^S.sname=P.sname)))}";
    /**
     * A single exists over Sailors with a numeric comparison and two equalities that copy fields
     * into P.
     */
    private String example4="{P|"+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO
        +"Sailors(S.rating > 7 ^ P.sname = S.sname ^ P.age = S.age )}";
    /**
     * Three exists quantifiers in a row, over Sailors, Reserves and Boats, joined by equalities on
     * sid and bid and a string test on color.
     */
    private String example5="{P|"+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO
        +"Sailors"+" "+TRCCharacters.EXISTS+"R"+TRCCharacters.BELONGSTO+"Reserves"+" "
        +TRCCharacters.EXISTS+"B"+TRCCharacters.BELONGSTO
        +"Boats (R.sid = S.sid ^ B.bid = R.bid ^ B.color = \"red\" ^ "
        +"P.sname = S.sname)}";
    
    /**
     * Two exists quantifiers; P takes bid and day from Reserves and sname from Sailors.
     */
    private String example6="{P|"+TRCCharacters.EXISTS+"R"+TRCCharacters.BELONGSTO
        +"Reserves"+" "+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO
        +"Sailors(R.sid = S.sid ^ P.bid = R.bid ^ P.day = R.day ^ "
        +"P.sname = S.sname)}";
    /**
     * Like the example before it but with a numeric constant for bid, and a space after the bar.
     */
    private String example7="{P| "+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO
            +"Sailors"+" "+TRCCharacters.EXISTS+"R"+TRCCharacters.BELONGSTO
            +"Reserves(R.sid = S.sid ^ R.bid = 17 ^ P.sname = S.sname)}";

    /**
     * Uses two separate variables over Reserves, R1 and R2, tied by sid and kept apart by a
     * not-equal on bid.
     */
    private String example8="{P|"+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO+"Sailors"
        +" "+TRCCharacters.EXISTS+"R1"+TRCCharacters.BELONGSTO+"Reserves"+" "
        +TRCCharacters.EXISTS+"R2"+TRCCharacters.BELONGSTO+"Reserves"+" "
        +"(S.sid = R1.sid ^ R1.sid = R2.sid ^ R1.bid"+TRCCharacters.NOT_EQUAL+"R2.bid "
        +"^ P.sname = S.sname)}";
    // Find names of sailors who reserved at least two boats 

    private JButton andButton;
    private JButton belongsToButton;
    /**
     * Shows tables and their columns under the shared root node; its selection listener writes
     * into the SQL query area.
     */
    private JTree dbTree;
    private JButton equalToButton;
    private JButton existsButton;
    private JButton forAllButton;
    private JButton greaterOrEqualButton;
    private JButton greaterThanButton;
    private JCheckBoxMenuItem jCheckBoxMenuItemToolbar;
    private JMenuBar jMenuBar;
    private JMenu jMenuDatabase;
    private JMenu jMenuEdit;
    private JMenuItem jMenuExample8;
    private JMenu jMenuFile;
    private JMenuItem jMenuFileExit;
    private JMenuItem jMenuFont;
    private JMenu jMenuFormat;
    private JMenu jMenuHelp;
    private JMenuItem jMenuItemConnectDB;
    private JMenuItem jMenuItemExample1;
    private JMenuItem jMenuItemExample2;
    private JMenuItem jMenuItemExample3;
    private JMenuItem jMenuItemExample4;
    private JMenuItem jMenuItemExample5;
    private JMenuItem jMenuItemExample6;
    private JMenuItem jMenuItemExample7;
    private JMenuItem jMenuPrint;
    private JMenu jMenuView;
    private JLabel jQuerylbl;
    /**
     * Holds the relational calculus input; toolbar clicks, examples and Translate all go through
     * this area.
     */
    private JTextArea jQuerytxt;
    private JLabel jSQLQueryLbl;
    /**
     * Holds the SQL text, written by Translate and by tree selection and read by Run and Print.
     */
    private JTextArea jSQLQuerytxt;
    private JButton lessOrEqualButton;
    private JButton lesserThanButton;
    private JButton notButton;
    private JButton notEqualsButton;
    private JButton orButton;
    private JScrollPane queryScrollPane;
    /**
     * Its model is replaced on each successful Run, so the table never keeps rows from one query
     * across to the next.
     */
    private JTable resultTable;
    private JScrollPane resultsScrollPane;
    private JButton runButton;
    private JScrollPane sqlQueryScrollPane;
    private JLabel tablesLabel;
    private JScrollPane tablesScrollPane;
    private JButton translateButton;
    private JToolBar trcCharactersToolBar;
    /**
     * The same root node stays for the frame's whole life; setTableNames clears and refills its
     * children.
     */
    private DefaultMutableTreeNode root;
    
    /**
     * Stays null until setDatabase; runButtonActionPerformed treats null and not connected as
     * separate errors.
     */
    private Database db=null;
    
    /**
     * Read once, when the tag fields below are initialised, so changing it afterwards does not
     * alter those tags.
     */
    private int toolTipFontSize=6;
    /**
     * Starts false, so the first use of the font menu item switches to the big sizes.
     */
    private boolean bigFont=false;

    /**
     * Built when the object is created, from the tooltip size of 6.
     */
    private String toolTipFontHTMLOpenTag="<html><p><font size=\""+toolTipFontSize+"\">";
    private String toolTipFontHTMLCloseTag="</font></p></html>";
    
    private String DEFAULT_ERROR_STR="Error!";  // < title of the error dialogs
   
    /**
     * Each of these messages ends with a line break so that USE_CONNECTDATABASE_OPTION, or a
     * reason, starts on a new line when appended.
     */
    private String DATABASE_NOT_CONNECTED="Not connected to Database\n";
    
    /**
     * Appended after both connection messages to point the user to the Database menu.
     */
    private String USE_CONNECTDATABASE_OPTION="Use the option under Database->Connect Database...";
    
    /**
     * Prefix for the console message printed when setDatabase cannot fill the tree.
     */
    private String UNABLE_TO_UPDATE_TABLE="Unable to update Table view.\n";
    
    private String DB_CONNECTION_NOT_PERFORMED="Database Connection not performed.\n";
    
    /**
     * Prefix for the dialog shown when a ResultSet cannot be turned into a table model.
     */
    private String UNABLE_TO_SHOW_RESULTS="Unable to display results of the query.\n";
    
}
