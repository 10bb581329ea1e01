/*
 * Holds the fields of one RSS feed item and derives season and episode numbers as a side effect of
 * setting the title or link. Both setTitle and setLink route text through updateSeasonAndEpisode,
 * which fills the episode only while it is still null, so whichever setter first yields a number
 * wins. Equality, hashing and ordering look only at pubDate, season and episode, so items with
 * different titles or links can be equal.
 */
package pl.kl.tools.quicktools.rss;

import java.util.Date;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedMessage implements Comparable<FeedMessage> {

    /**
     * The reluctant first group makes group 2 the first run of digits, e.g. "Ep 12 part 3" gives
     * "12". A run too long for a long sets no episode.
     */
    public static final Pattern PODCAST_TITLE_NUMBER = Pattern.compile("(.*?)(\\d+)(.*)"); // COMPILED PATTERN for podcast-title's episode number

    String title;
    String description;
    String link;
    String author;
    String guid;

    /**
     * Boxed types so that null means "not yet known"; the episode derivation relies on that null
     * check.
     */
    Long season;
    Long episode;
    Long duration;

    Date pubDate;
    String mediaUrl;
    String mediaType;
    Long mediaSize;
    String graphicUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        updateSeasonAndEpisode(title);
    }

    /**
     * Sets season to 1 when unset, then takes the first digit run as the episode only if none is
     * set yet; e.g. setTitle("Ep 12 part 3") gives episode 12, and a later setLink(".../ep-40")
     * leaves it at 12.
     */
    private void updateSeasonAndEpisode(String title) {
        if (getSeason() == null)
            setSeason(1L);

        // A null title still gets the default season but skips parsing.
        if (getEpisode() == null && title != null) {
            final Matcher matcher = PODCAST_TITLE_NUMBER.matcher(title);
            if (matcher.find()) {
                try {
                    setEpisode(Long.parseLong(matcher.group(2)));
                } catch (NumberFormatException e) {
                    // the episode stays unset
                }
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
        if (link != null && link.lastIndexOf("/") > 0) {
            final String shortLink = link.substring(link.lastIndexOf("/"));
            updateSeasonAndEpisode(shortLink);
        }
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getSeason() {
        return season;
    }

    public void setSeason(Long season) {
        this.season = season;
    }

    public Long getEpisode() {
        return episode;
    }

    public void setEpisode(Long episode) {
        this.episode = episode;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public Long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(Long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getGraphicUrl() {
        return graphicUrl;
    }

    public void setGraphicUrl(String graphicUrl) {
        this.graphicUrl = graphicUrl;
    }

    @Override
    public String toString() {
        return "FeedMessage{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", link='" + link + '\'' +
                ", author='" + author + '\'' +
                ", guid='" + guid + '\'' +
                ", season=" + season +
                ", episode=" + episode +
                ", duration=" + duration +
                ", pubDate=" + pubDate +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", mediaSize=" + mediaSize +
                ", graphicUrl='" + graphicUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedMessage that = (FeedMessage) o;
        // Only these three fields decide equality; title, link and media fields are ignored.
        return Objects.equals(season, that.season) && Objects.equals(episode, that.episode) && Objects.equals(pubDate, that.pubDate);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal items share a hash.
        return Objects.hash(season, episode, pubDate);
    }

    @Override
    public int compareTo(FeedMessage o) {
        // Date, then season, then episode; a key missing on either side is passed over, and a tie
        // moves on to the next key.
        int result = 0;
        if (getPubDate() != null && o.getPubDate() != null) {
            result = getPubDate().compareTo(o.getPubDate());
        }

        if (result == 0 && getSeason() != null && o.getSeason() != null)
            result = getSeason().compareTo(o.getSeason());

        if (result == 0 && getEpisode() != null && o.getEpisode() != null)
            result = getEpisode().compareTo(o.getEpisode());

        // Zero when every key either ties or is null on one side, e.g. two items with no dates and
        // equal seasons and episodes.
        return result;
    }

}
