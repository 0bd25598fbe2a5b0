/*
 * Lists product types, each paired with a fixed integer code. All 31 codes are distinct, so a code
 * identifies at most one constant.
 */
package rs.seldedex.mBanking.util;

public enum ProductTypesEnum {

    TekuciSOG(1),
    TekuciSOGEur(2),
    AVistaDinSOG(147),
    AVistaDevSOG(146),
    StedniValuta(145),
    KbcAVistaDin(144),
    KbcAVistaDev(143),
    OroceniStednja(171),
    OroceniDepozit(172),
    OroceniBonus(174),
    OroceniProStednja(175),
    OroceniRenta(176),
    OroceniDevizni(21),
    NamenskiOroceniDevizni(23),
    AVistaDevizni(25),
    AVistaDevizniNerezidenti(541),
    Transakcioni(33),
    OroceniDinarski(61),
    NamenskiOroceniDinarski(63),
    AVistaDinarski(65),
    AVistaDinarskiNerezidenti(66),
    Tekuci(71),
    Ziro(81),
    Obveznice(801),
    AkcijeDinarski(804),
    AkcijeDevizni(803),
    KarticeDinarski(490),
    StepenastaStednjaDevizni(531),
    StepenastaStednjaDinarski(532),
    StepenastaStednjaNerezidentiDevizni(1531),
    StepenastaStednjaNerezidentiDinarski(1532);

    /**
     * Set once by the constructor and read through getCode. The declaration order does not follow
     * the numeric order of the codes, so compare constants by getCode, not by ordinal.
     */
    private int code;

    ProductTypesEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
