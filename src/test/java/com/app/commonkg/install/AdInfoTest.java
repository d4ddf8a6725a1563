/*
 * Tests AdInfo's text form and the helpers built on it: parseAll, encode and decode, AdUtils'
 * pending-text codec and ad-id parsing, and the form body RequestBuilder writes. cooId and channel
 * are empty and PrefKeys.DEFAULT_CHANNEL until ChannelStore holds values, and prepare picks up the
 * saved ones.
 */
package com.app.commonkg.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.app.commonkg.banner.install.ChannelStore;
import com.bralezo.alarmclock.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class AdInfoTest {

	@Test
	public void textFormKeepsEveryFieldAndSkipsWhatIsNoAd() throws Exception {
		byte[] data = ("id=7\ttitle=A\tinterval=30\tsize=1.5\tdescription=x\n"
				+ "not an ad\n" + "id=x\n" + "id=8\tlayout=2\n").getBytes("UTF-8");
		AdInfo[] ads = AdInfo.parseAll(data);
		// Each line holds tab-separated key=value pairs, and a line without a numeric id is
		// skipped, so of the four lines only id 7 and id 8 remain.
		assertEquals(2, ads.length);
		assertEquals(30, ads[0].interval);
		assertEquals(2, ads[1].layout);
		ads[0].description = "line\tbreak\n";
		AdInfo copy = new AdInfo();
		copy.decode(ads[0].encode());
		assertEquals("A", copy.title);
		assertEquals(1.5f, copy.size, 0f);
		// Tabs and newlines inside a field become spaces in the encoded form, so "line\tbreak\n"
		// comes back as "line break ".
		assertEquals("line break ", copy.description);
		assertFalse(copy.parse(null));
	}

	@Test
	public void pendingTextIsEncodedAndRead() {
		assertEquals("12,3;com.a", AdUtils.decode(AdUtils.encode("12,3;com.a")));
		assertNull(AdUtils.decode(null));
		assertEquals(12, AdUtils.parseAdId(AdUtils.NOTIFY_KEY_PREFIX + 12));
		assertEquals(-1, AdUtils.parseAdId("other"));
	}

	@Test
	public void requestTellsWhoAsks() throws Exception {
		RequestBuilder builder = new RequestBuilder(RuntimeEnvironment.getApplication());
		builder.placement = "com.x y";
		builder.type = 20;
		builder.prepare();
		// The placement is URL-encoded with the space becoming +, and unset fields are sent as
		// empty values.
		assertEquals("placement=com.x+y&type=20&count=&query=&app=com.bralezo.alarmclock&cooId=&channel="
				+ PrefKeys.DEFAULT_CHANNEL, new String(builder.toBytes(), "UTF-8"));
		ChannelStore.save(RuntimeEnvironment.getApplication(), "coo", "ch1");
		builder.prepare();
		assertEquals("placement=com.x+y&type=20&count=&query=&app=com.bralezo.alarmclock&cooId=coo&channel=ch1",
				new String(builder.toBytes(), "UTF-8"));
	}
}
