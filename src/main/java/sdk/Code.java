/*
 * Integer result codes that the SDK bridges pass to SdkManager.callbackToGame.
 */
package sdk;

public interface Code {
    int ADFAIL = 0;
    int ADCOLSE = 1;
    int ADCLICKED = 2;
    int ADREAWARD = 3;
    int ADSHOW = 4;
    int OK = 200;
    int CANCEL = 201;
    int FAIL = 500; //失败
    int CMD_NOT_FOUND = 300;

}
