/*
 * Lists the four-character tag IDs that a LIST INFO chunk can hold, each paired with a
 * plain-language description of what its value contains.
 */
package pl.kl.tools.quicktools.utils.wave;

public enum WaveInfoTag {
    /**
     * Each constant name matches a four-character tag ID as read into the keys of
     * WaveChunk.getInfo, so WaveInfoTag.valueOf(key) maps a key to its constant; a key not listed
     * here makes valueOf throw IllegalArgumentException.
     */
    IARL ("The location where the subject of the file is archived"),
    IART ("The artist of the original subject of the file"),
    ICMS ("The name of the person or organization that commissioned the original subject of the file"),
    ICMT( "General comments about the file or its subject"),
    ICOP( "Copyright information about the file"),
    ICRD( "The date the subject of the file was created (creation date)"),
    ICRP( "Whether and how an image was cropped"),
    IDIM( "The dimensions of the original subject of the file"),
    IDPI ("Dots per inch settings used to digitize the file"),
    IENG ("The name of the engineer who worked on the file"),
    IGNR ("The genre of the subject"),
    IKEY ("A list of keywords for the file or its subject"),
    ILGT ("Lightness settings used to digitize the file"),
    IMED ("Medium for the original subject of the file"),
    INAM ("Title of the subject of the file (name)"),
    IPLT ("The number of colors in the color palette used to digitize the file"),
    IPRD ("Name of the title the subject was originally intended for"),
    ISBJ ("Description of the contents of the file (subject)"),
    ISFT ("Name of the software package used to create the file"),
    ISRC ("The name of the person or organization that supplied the original subject of the file"),
    ISRF ("The original form of the material that was digitized (source form)"),
    ITCH ("The name of the technician who digitized the subject file");

    /**
     * Set once by the constructor and only read through getDescription.
     */
    private String description;

    WaveInfoTag(String description) {
        this.description = description;
    }

    /**
     * Returns the meaning of the tag, not the value stored in the file.
     */
    public String getDescription() {
        return description;
    }
}
