package rs.seldedex.mBanking.components.Retail.Offers.event;

/**
 * Names the image the image component shows (an offer's product code).
 */
public class ImageEvent {
    private final String imageName;

    public ImageEvent(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }
}
