// Stand-in for the carrier gateway (CMCC quick login): the listener that receives a new config session.
package rich;

public class SessionLoginCallback {

    public String session;
}
