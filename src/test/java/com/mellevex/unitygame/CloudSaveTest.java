/*
 * Drives cloud-save login, account checks, saves and loads through MainActivity and checks the
 * answers it sends to the engine. Answers pile up per engine method for the whole test, so each
 * check names which answer it expects: the first, the second and so on.
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.mellevex.east2westsdk.Callback;
import com.mellevex.east2westsdkex.CloudSave;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.NetworkStandIn;

public class CloudSaveTest extends GameTest {
    /**
     * Blocks until at least n answers to the method are recorded, then returns the nth; n counts
     * from 1, so n = 2 returns texts.get(1), the second answer, even if a third has already come
     * in.
     */
    private String awaitNth(String method, int n) throws Exception {
        driver.waitFor(method + " #" + n, () -> AppDriver.messagesOf(method).size() >= n);
        List<String> texts = AppDriver.messagesOf(method);
        return texts.get(n - 1);
    }

    @Test
    public void theLastDeviceToLogInIsTheOnlineOne() throws Exception {
        MainActivity game = driver.startGame();
        game.doAndroidCloudLogin("passport1", "uid1");
        assertEquals(0, new JSONObject(awaitNth("LoginResultCallBack", 1)).getInt("code"));
        game.doAndroidCheckAccount("passport1", "uid1");
        assertEquals("true", awaitNth("CheckResultCallBack", 1));
        // The game's own cloud listener is reused, so the second device's login answer arrives as
        // a second LoginResultCallBack that can be awaited.
        Callback.CloudSaveCallback otherDevice = game._cloudListener;
        // The same passport and uid logging in from "another-device" takes the online place, so
        // the game's next account check answers "false".
        CloudSave.LoginThird("passport1", "uid1", "another-device", "", "", otherDevice);
        awaitNth("LoginResultCallBack", 2);
        game.doAndroidCheckAccount("passport1", "uid1");
        assertEquals("false", awaitNth("CheckResultCallBack", 2));
    }

    @Test
    public void savedDataLoadsBackPerUid() throws Exception {
        MainActivity game = driver.startGame();
        game.doAndroidCloudSave("passport1", "uid-a", "{\"level\":3}".getBytes(StandardCharsets.UTF_8));
        game.doAndroidCloudSave("passport2", "uid-b", new byte[] {0, 1, 2, (byte) 0xff});
        // Both saves must be answered before loading, or a load could look up a uid that is not
        // stored yet.
        awaitNth("SaveSuccessUnityCallBack", 2);
        game.doAndroidCloudLoad("uid-a");
        awaitNth("LoadSuccessUnityCallBack", 1);
        // GetDownLoadData hands back the loaded bytes as Base64 with no line breaks, so the
        // expected value is built the same way.
        assertEquals(Base64.encodeToString("{\"level\":3}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), game.GetDownLoadData());
        game.doAndroidCloudLoad("uid-b");
        awaitNth("LoadSuccessUnityCallBack", 2);
        // "AAEC/w==" is the NO_WRAP Base64 of the four bytes 0, 1, 2 and 0xff, which shows that
        // non-text bytes come back unchanged.
        assertEquals("AAEC/w==", game.GetDownLoadData());
    }

    @Test
    public void nothingSavedFailsTheLoad() throws Exception {
        MainActivity game = driver.startGame();
        game.doAndroidCloudLoad("uid-never-saved");
        // A uid with nothing saved makes the load answer with the failure text "2".
        assertEquals("2", driver.awaitMessage("LoadFailedUnityCallBack"));
    }

    @Test
    public void aSaveWithTheServerDownFails() throws Exception {
        MainActivity game = driver.startGame();
        // With NetworkStandIn stopped, the save has no server to reach and must answer with
        // CloudSave.CODE_NETWORK_ERROR.
        NetworkStandIn.stop();
        try {
            game.doAndroidCloudSave("passport1", "uid-c", new byte[] {1});
            assertEquals(String.valueOf(CloudSave.CODE_NETWORK_ERROR), driver.awaitMessage("SaveFailedUnityCallBack"));
        } finally {
            // Restarted in finally so it is up again even when the assertion fails.
            NetworkStandIn.start();
        }
    }
}
