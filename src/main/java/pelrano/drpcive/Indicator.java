/*
 * Holds one traffic sign's name, description and image link, set once in the constructor.
 */
package pelrano.drpcive;

/**
 * A traffic sign: its name, description and image.
 */
public class Indicator {

    private final String name, description, imageUrl;

    public Indicator(String name, String description, String imageUrl) {
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
