/*
 * Callback contract that receives the LoginInfo once a login succeeds.
 */
package app.login2;

import com.dortanor.base.bean.LoginInfo;

public interface LoginCallback{
    void loginSuc(LoginInfo loginInfo);
}
