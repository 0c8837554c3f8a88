/*
 * Base for the SDK's HTTP service classes, holding endpoint URLs, the sign-key template, a status
 * check and UDID encryption. Subclasses build a form body, send it with the HTTP helper inherited
 * from HttpUtility, then pass the reply to transformsException before parsing the body. The URLs
 * are built from the domain helper and the UDID and key are read from the shared
 * ApplicationContext, so both must be ready before a request is built.
 */
package com.solsavio.gamesdk.net.service;

import com.solsavio.gamesdk.GrDomainUtil;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.exception.NetworkException;
import com.solsavio.sdk.net.exception.TimeoutException;
import com.solsavio.gamesdk.net.net.HttpCallResult;
import com.solsavio.gamesdk.net.net.HttpUtility;
import com.solsavio.sdk.net.utilss.Base64;
import com.solsavio.gamesdk.net.utilss.RuntimeContext;
import com.solsavio.sdk.net.utilss.StringHelper;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
    /**
     * Format template: callers put the appid at %s, append the current millisecond time and MD5
     * the result to get each request's sign value.
     */
    public static final String KEY = "YOUR_SIGN_KEY#%s#YOUR_SIGN_SECRET";

    /**
     * Static finals, so the domain is read once when the class is initialized, and later domain
     * changes are not picked up.
     */
    protected static final String BASE_URL = GrDomainUtil.getInstance().getDomain() + "/user/sdk_passport.php";

    protected static final String UPDATE_URL = GrDomainUtil.getInstance().getDomain() + "/user/update.php";

    protected static final String BASE_PAY_URL = GrDomainUtil.getInstance().getDomain() + "/pay/sdk/index.php";

    protected static final String BASE_PAY_CALLBACK_URL = GrDomainUtil.getInstance().getDomain() + "/api/get_order_state.php";

    protected static final String BASE_DATAUP_URL = GrDomainUtil.getInstance().getDomainMsdk() + "/getUserInfo.php";

    protected static final String BASE_SDK_BEHAVIOR_UP_URL = GrDomainUtil.getInstance().getDomainMsdk() + "/event.php";

    protected static final String DATAS_URL = GrDomainUtil.getInstance().getDomain() + "/user/sdk_passport.php";

    protected static final String KF_ADDRESS_URL = GrDomainUtil.getInstance().getDomain() + "/api/kf.php";

    protected static final String PAY_WFT_WAY = GrDomainUtil.getInstance().getDomain() + "/pay/p_change.php";

    /**
     * Status 200 returns with no effect. Status 408 becomes TimeoutException. Any other code
     * becomes a NetworkException carrying the code and the body, e.g. 500 gives
     * "…::500|result:<body>".
     */
    protected void transformsException(HttpCallResult objResult) throws Exception {
        if (objResult.state != 200) {
            if (objResult.state == 408) {
                throw new TimeoutException();
            } else {
                throw new NetworkException("服务器异常::" + objResult.state + "|result:" + objResult.result);
            }
        }
    }

    /**
     * 加密 UDID
     *
     * @throws Exception
     */
    protected String encryptUDID() throws Exception {
        // Both checks run before any cipher work, so a missing key or blank UDID fails with
        // IllegalArgumentException and no request is sent.
        if (ApplicationContext.shareContext().privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空");
        }
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("UDID不能为空");
        }

        // PKCS#1 padding allows at most the key's modulus size minus 11 bytes of input, so a UDID
        // longer than that makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        /* key can be both public key or private key */
        cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);

        // getBytes() uses the platform default charset. The ciphertext is as long as the key
        // modulus.
        byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
        RuntimeContext.writeDebugMsg("SolsavioSDK", new String(enBytes));
        // Base64 text of the ciphertext is what callers place in the uuid form field.
        String encrypted = Base64.encode(enBytes);
        RuntimeContext.writeDebugMsg("SolsavioSDK", "encrypted:" + encrypted);
        return encrypted;
    }

}
