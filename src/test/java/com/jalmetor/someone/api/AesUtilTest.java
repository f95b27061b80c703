package com.jalmetor.someone.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The protocol's encoding: what one side encrypts, the other decrypts to the same text, line
 * breaks of the Base64 text (RequestManager strips them) included.
 */
@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void roundTrip() throws Exception {
        String json = "{\"token\":\"a.b.c\",\"content\":\"有人吖 悬赏 100元\",\"imageUrls\":[\"x.png\"]}";
        String encrypted = AesUtil.encrypt(json);
        assertNotEquals(json, encrypted);
        assertEquals(json, AesUtil.desEncrypt(encrypted));
        assertEquals(json, AesUtil.desEncrypt(encrypted.replace("\n", "").replace("\r", "")));
    }
}
