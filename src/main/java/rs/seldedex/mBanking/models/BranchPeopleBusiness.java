/*
 * Pairs two string arrays, PE and LE. The setters store the given array references and the getters
 * return them, so changes made through either side show up in both.
 */
package rs.seldedex.mBanking.models;

public class BranchPeopleBusiness {

    private String[] PE;
    private String[] LE;

    public String[] getLE() {
        return LE;
    }

    public void setLE(String[] LE) {
        this.LE = LE;
    }

    public String[] getPE() {
        return PE;
    }

    public void setPE(String[] PE) {
        this.PE = PE;
    }
}
