package app.login;

/**
 * Posted on EventBus with true after a successful one-click login.
 */
public class LoginEvent {

    boolean loggedIn;

    public LoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
