package app.linkify;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {

    @Test
    public void aTappedLinkBecomesAnAddressToOpen() {
        assertEquals("mailto:me@example.com", LinkUtils.toLinkUri("me@example.com"));
        assertEquals("http://www.example.com", LinkUtils.toLinkUri("www.example.com"));
        assertEquals("https://example.com", LinkUtils.toLinkUri("https://example.com"));
        // Only the tag is kept; the word before it is dropped.
        assertEquals("hashtag:#todo", LinkUtils.toLinkUri("buy #todo"));
        assertEquals("tel:+1 555 123 4567", LinkUtils.toLinkUri("+1 555 123 4567"));
    }
}
