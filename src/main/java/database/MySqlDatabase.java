/*
 * Gives access to a MySQL database through a ConnectorToDB built in a constructor from a user, a
 * password and a JDBC URL. connect calls the connector's connect and returns the connector. The
 * query and metadata methods all work on connector.getConnection(). getTableNames and
 * getColumnNamesIn read JDBC metadata, join the names into one comma-separated string and split it
 * back into an array. getDatabaseName and createDefaultTables run SQL through statements they
 * close, while runQuery hands its result set to the caller.
 */
package database;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implements the Database interface
 */
public class MySqlDatabase implements Database{
    ConnectorToDB connector;
    
    public MySqlDatabase(){
        connector=new ConnectorToMysqlDB("root","root", "jdbc:mysql://localhost/relcalc");
    }
    
    
    /**
     * ip and databaseName become the host and database part of a MySQL JDBC URL, pasted in as
     * written.
     */
    public MySqlDatabase(String user, String pass, String ip,String databaseName){
        connector=new ConnectorToMysqlDB(user,pass, "jdbc:mysql://"+ip+"/"+databaseName);
        System.out.println("Using url:"+connector.getURL());
    }
    
    /**
     * The type argument is not read; the connector chosen in the constructor is connected and
     * returned, so callers can use it directly.
     */
    public ConnectorToDB connect(DatabaseServerType type) {
        connector.connect();
        return connector;
    }
    
    public boolean isConnected(){
        return connector.isConnected();
    }

    @Override
    public boolean createDefaultTables() throws SQLException {
        // The tables the Help examples query, created empty when absent.
        Statement stmt = connector.getConnection().createStatement();
        stmt.executeUpdate("CREATE TABLE IF NOT EXISTS Sailors (sid INT PRIMARY KEY, "
                + "sname VARCHAR(50), rating INT, age REAL)");
        stmt.executeUpdate("CREATE TABLE IF NOT EXISTS Boats (bid INT PRIMARY KEY, "
                + "bname VARCHAR(50), color VARCHAR(20))");
        stmt.executeUpdate("CREATE TABLE IF NOT EXISTS Reserves (sid INT, bid INT, day DATE)");
        stmt.close();
        return true;
    }

    @Override
    public String[] getTableNames() throws SQLException {
        //Get Table names
        DatabaseMetaData metadata;

        metadata=connector.getConnection().getMetaData();
        String types[]= {"TABLE"};

        // The "%" pattern with types {"TABLE"} asks for every ordinary table and leaves out views;
        // the null catalog means the database of the URL, as the connector sets
        // nullDatabaseMeansCurrent.
        ResultSet results=metadata.getTables(null,null,"%",types);

        String result="";
        String comma=",";
        System.out.println("going good"+results.toString());
        // The separator is dropped on the last row so no trailing comma is left: rows Sailors and
        // Boats give "Sailors,Boats", which splits into two names. With no tables the string stays
        // empty, and split returns a one-element array holding an empty string.
        while(results.next()){
            if(results.isLast()){
                comma="";
            }
            result+=results.getString("TABLE_NAME")+comma;
            System.out.println(result);
        }
        results.close();
        System.out.println(result);
        return result.split(",");
    }

    @Override
    public String[] getColumnNamesIn(String tableName) throws SQLException {
        //Get Column names
        DatabaseMetaData metadata;
        metadata=connector.getConnection().getMetaData();

        // tableName is passed as a JDBC pattern, so % and _ in it act as wildcards; the null
        // column pattern returns every column of the matching tables.
        ResultSet results=metadata.getColumns(null, null, tableName, null);

        String result="";
        String comma=",";
        while(results.next()){
            if(results.isLast()){
                comma="";
            }
            result+=results.getString("COLUMN_NAME")+comma;
        }
        results.close();
        System.out.println(result);
        return result.split(",");
    }

    @Override
    public String getDatabaseName() throws SQLException {
        // Stays null if the query returns no row; SELECT DATABASE() itself yields null when no
        // default database is selected.
        String result=null;
        Statement stmt = connector.getConnection().createStatement();
        String currentDatabaseQuery="SELECT DATABASE();";
        ResultSet results=stmt.executeQuery(currentDatabaseQuery);
        while(results.next()){
            //JDBC column indexes start at 1
            result=results.getString(1);
        }
        stmt.close();
        return result;
    }
    
    @Override
    public ResultSet runQuery(String query) throws SQLException {
        // The statement is left open because closing it would also close the returned result set.
        Statement s=connector.getConnection().createStatement();
        return s.executeQuery(query);
    }

    @Override
    public DatabaseServerType getServerType(){
        return Database.DatabaseServerType.MYSQL;
    }

    public void disconnect() {
        connector.disconnect();
    }
}
