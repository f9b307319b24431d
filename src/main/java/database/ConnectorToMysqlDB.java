package database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connects to a MySQL-protocol server through the MySQL JDBC driver.
 */
public class ConnectorToMysqlDB implements ConnectorToDB{

    String user;
    String pass;
    String url;
    Connection connection;

    public ConnectorToMysqlDB(String user, String pass, String url){
        this.user=user;
        this.pass=pass;
        this.url=url;
    }

    /**
     * A failed connection prints its reason and leaves isConnected() false.
     */
    public void connect(){
        Properties properties=new Properties();
        properties.setProperty("user", user);
        properties.setProperty("password", pass);
        // A null catalog in the metadata calls then means the database of the URL.
        properties.setProperty("nullDatabaseMeansCurrent", "true");
        try{
            connection=DriverManager.getConnection(url, properties);
        }
        catch(SQLException e){
            connection=null;
            System.out.println("Unable to connect to "+url+"\nReason: "+e.getMessage());
        }
    }

    public boolean isConnected(){
        try{
            return connection!=null && !connection.isClosed();
        }
        catch(SQLException e){
            return false;
        }
    }

    public Connection getConnection(){
        return connection;
    }

    public void disconnect(){
        try{
            if(connection!=null)connection.close();
        }
        catch(SQLException e){
            System.out.println("Unable to disconnect: "+e.getMessage());
        }
    }

    public String getURL(){
        return url;
    }
}
