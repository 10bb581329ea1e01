/*
 * Checks how a FeedMessage gets its episode and season, and how messages sort and compare. The
 * episode comes from the title when it holds a number (12 from "Episode 12, part 3", not the 99 in
 * the link), otherwise from an ep-N link, and the season defaults to 1. Sorting is by publication
 * date, then season, then episode. Equality and hashCode follow those fields, not the title text
 * or link.
 */
package pl.kl.tools.quicktools.rss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class FeedMessageTest {

    static FeedMessage message(String title, String link, Date date) {
        FeedMessage message = new FeedMessage();
        message.setTitle(title);
        message.setLink(link);
        message.setPubDate(date);
        return message;
    }

    @Test
    void episodeFromTitleOrLink() {
        FeedMessage fromTitle = message("Episode 12, part 3", "https://host/show/ep-99", null);
        assertEquals(12L, fromTitle.getEpisode());
        assertEquals(1L, fromTitle.getSeason());
        // With no number in the title, the full link supplies 42.
        assertEquals(42L, message("Special", "https://host/show/ep-42", null).getEpisode());
        // A link of only /ep-42 gives null, so a link alone does not always yield an episode.
        assertNull(message("Special", "/ep-42", null).getEpisode());
    }

    @Test
    void ordersByDateThenSeasonThenEpisodeAndEqualsOnThem() {
        Date day = new Date(1000);
        // The titles give episodes 2, 1 and 3; second and third move to season 2, and last gets a
        // later date.
        FeedMessage first = message("Ep 2", null, day);
        FeedMessage second = message("Ep 1", null, day);
        second.setSeason(2L);
        FeedMessage third = message("Ep 3", null, day);
        third.setSeason(2L);
        FeedMessage last = message("Ep 1", null, new Date(2000));
        List<FeedMessage> messages = new ArrayList<>(List.of(last, third, second, first));
        Collections.sort(messages);
        // Trace: on the same day, first (season 1) precedes second and third (season 2). Within
        // season 2, episode 1 precedes episode 3. last sorts at the end despite being episode 1,
        // because its date is later.
        assertEquals(List.of(first, second, third, last), messages);

        // A different title and link, but the same date, season 1 and episode 2, so the message
        // equals first.
        assertEquals(first, message("Other title 2", "x", day));
        assertEquals(first.hashCode(), message("Other title 2", "x", day).hashCode());
        assertNotEquals(first, message("Ep 2", null, new Date(2000)));
    }
}
