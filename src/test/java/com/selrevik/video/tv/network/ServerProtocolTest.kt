/*
 * Checks under Robolectric that the app's API holders get real answers from the test server. Each
 * test first waits for AppStartup to finish, then calls the identity and channel APIs in a
 * coroutine. It compares the channel names, in order, with stubs/server/catalog.json.
 */
package com.selrevik.video.tv.network

import com.google.gson.JsonParser
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.startup.AppStartup
import com.selrevik.video.tv.vm.repo.ChannelApiHolder
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ServerProtocolTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            Launcher.server
        }
    }

    @Before
    fun startup() {
        // runUntil gives up after 20,000 ms, and asserting its result makes a startup that never
        // finishes fail here.
        assertTrue(Launcher.runUntil(20_000) { AppStartup.initialized })
    }

    /** Signed, DES-encrypted calls through ApiClient: an oid, and the channel list of catalog.json. */
    @Test
    fun identityAndChannelListComeFromTheServer() = runBlocking {
        val identity = ConfigApiHolder.api.fetchIdentity()
        assertTrue(identity.isSucceed)
        assertFalse(identity.oid.isNullOrBlank())

        val channels = ChannelApiHolder.api.fetchChannelList()
        // The expected names are read from the same catalog at run time, so editing the catalog
        // needs no change here.
        val catalog = JsonParser.parseString(File("stubs/server/catalog.json").readText()).asJsonObject
        val expected = catalog.getAsJsonArray("channels").map { it.asJsonObject["channelName"].asString }
        assertTrue(channels.isSucceed)
        // List equality also checks count and order, so a dropped, extra or reordered channel
        // fails.
        assertEquals(expected, channels.list!!.map { it.channelName })
    }
}
