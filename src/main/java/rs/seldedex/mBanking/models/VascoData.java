package rs.seldedex.mBanking.models;

/**
 * One entry of the token menu: the page it opens, its title and the token application (vasco
 * type) it works with. It travels as JSON event data to the token component that the page shows.
 */
public class VascoData {
    private Page page;
    private String title;
    private VascoType vascoType;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VascoType getVascoType() {
        return vascoType;
    }

    public void setVascoType(VascoType vascoType) {
        this.vascoType = vascoType;
    }
}
