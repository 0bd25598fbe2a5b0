/*
 * Turns one JSON object into a flat, serializable payment-order record whose fields are then read
 * and replaced through plain getters and setters. The constructor reads one optional string from
 * the top level of the object and all other values from a single nested object, fetched again by
 * the same looked-up key for every field. Each read is guarded by Helper.isValidParameter, so any
 * value that check turns down leaves its field null; sifraValute is the exception and falls back
 * to 8. The constructor converts iznos, prioritet and sifraValute to numbers and keeps every other
 * value as the raw string.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Holds no logic beyond parsing in its constructor; after that each field is independent, so a
 * setter changes exactly one value and nothing recomputes the others.
 */
public class Nalog implements Serializable {

    // Prepares the string lookup for this class.
    static {
        // Runs once when the class is loaded, so it has finished before the first constructor call
        // reaches any StringLookup.get.
        StringLookup.init(Nalog.class, 2738);
    }

    /**
     * Declared explicitly so the serialization version check compares this fixed value instead of
     * one computed from the class shape, which would change whenever a field is added or removed.
     */
    private static final long serialVersionUID = 0L;
    private String placanjeID;
    private String modelKorisnika;
    private String modelNalogodavca;
    private String vasBrojNaloga;
    private String redniBrojNaloga;
    private String sifraPlacanja;
    /**
     * Held as BigDecimal so the parsed amount keeps its exact decimal digits; no scale or rounding
     * is applied anywhere in this class.
     */
    private BigDecimal iznos;
    private String transakcijaID;
    private String pozivNaBrojNalogodavca;
    private String nazivNalogodavca;
    /**
     * Boxed so an absent value stays null; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer prioritet;
    private String nazivKorisnika;
    private String mestoKorisnika;
    /**
     * Dates are kept as the raw strings from the response; no date parsing happens here, so any
     * format check belongs to the caller.
     */
    private String datumValute;
    private String mestoNalogodavca;
    private String maticniBrojNalogodavca;
    private String sifraProizvodaCORE;
    /**
     * Never null straight after JSON construction, because the constructor falls back to 8; only
     * setSifraValute(null) can clear it.
     */
    private Integer sifraValute;
    private String svrhaDoznake;
    private String status;
    private String racunNalogodavca;
    private String brojZbirnogNaloga;
    private String datumValuteDo;
    private String racunKorisnika;
    private String brojGrupnogNaloga;
    private String datumPrijema;
    private String pozivNaBrojKorisnika;
    private String imeFajla;


    /**
     * Reads every value eagerly and stops at the first exception, so no partially parsed object is
     * ever returned. getJSONObject throws JSONException when the nested key is missing or not an
     * object, and the first nested read sits inside a guard's argument, so an input lacking that
     * object fails outright rather than producing an empty record.
     */
    public Nalog(JSONObject object) throws JSONException {
        // The only top-level read; every later field comes from the nested object instead.
        if(Helper.isValidParameter(object, StringLookup.get(6978))) {
            setImeFajla(object.getString(StringLookup.get(6978)));
        }

        // The nested object is fetched anew for each field, once for the guard and once for the
        // read, so each block stands alone and can be moved or removed without touching the
        // others.
        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6980))) {
            setModelKorisnika(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6980)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6981))) {
            setModelNalogodavca(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6981)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6982))) {
            setPozivNaBrojNalogodavca(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6982)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6983))) {
            setNazivNalogodavca(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6983)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6984))) {
            setTransakcijaID(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6984)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6985))) {
            setRedniBrojNaloga(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6985)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6986))) {
            setVasBrojNaloga(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6986)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6987))) {
            setSifraPlacanja(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6987)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6988))) {
            // Applies a regex replaceAll with the two looked-up strings before parsing, because
            // new BigDecimal accepts only a plain decimal literal; text still non-numeric after
            // the replacement throws NumberFormatException out of the constructor.
            setIznos(new BigDecimal(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6988)).replaceAll(StringLookup.get(6989), StringLookup.get(6990))));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6991))) {
            // getInt accepts a JSON number or a numeric string and throws JSONException otherwise,
            // so a malformed value aborts construction instead of leaving prioritet null.
            setPrioritet(object.getJSONObject(StringLookup.get(6979)).getInt(StringLookup.get(6991)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6992))) {
            setMestoNalogodavca(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6992)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6993))) {
            setMaticniBrojNalogodavca(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6993)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6994))) {
            setSifraProizvodaCORE(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6994)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6995))) {
            setMestoKorisnika(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6995)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6996))) {
            setDatumValute(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6996)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6997))) {
            setNazivKorisnika(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6997)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6998))) {
            // The value is read as a string and parsed with Integer.parseInt, so it must be a
            // plain decimal integer such as 941; a decimal point or surrounding spaces throw
            // NumberFormatException.
            setSifraValute(Integer.parseInt(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6998))));
        } else {
            // Reached whenever the guard rejects the key, so a response without this value still
            // yields a non-null sifraValute of 8.
            setSifraValute(8);
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(6999))) {
            setSvrhaDoznake(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(6999)));
        }
        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7000))) {
            setStatus(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7000)));
        }
        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7001))) {
            setRacunNalogodavca(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7001)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7002))) {
            setPlacanjeID(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7003)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7004))) {
            setBrojZbirnogNaloga(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7005)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7006))) {
            setDatumValuteDo(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7007)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7008))) {
            setRacunKorisnika(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7009)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7010))) {
            setBrojGrupnogNaloga(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7011)));
        }

        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7012))) {
            setDatumPrijema(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7013)));
        }

        // Last nested field; after this block the object is fully built, with no post-processing
        // or cross-field validation.
        if(Helper.isValidParameter(object.getJSONObject(StringLookup.get(6979)), StringLookup.get(7014))) {
            setPozivNaBrojKorisnika(object.getJSONObject(StringLookup.get(6979)).getString(StringLookup.get(7015)));
        }
    }

    public String getImeFajla() {
        return imeFajla;
    }

    public void setImeFajla(String imeFajla) {
        this.imeFajla = imeFajla;
    }

    public String getModelKorisnika() {
        return modelKorisnika;
    }

    public void setModelKorisnika(String modelKorisnika) {
        this.modelKorisnika = modelKorisnika;
    }

    public String getModelNalogodavca() {
        return modelNalogodavca;
    }

    public void setModelNalogodavca(String modelNalogodavca) {
        this.modelNalogodavca = modelNalogodavca;
    }

    public String getPozivNaBrojNalogodavca() {
        return pozivNaBrojNalogodavca;
    }

    public void setPozivNaBrojNalogodavca(String pozivNaBrojNalogodavca) {
        this.pozivNaBrojNalogodavca = pozivNaBrojNalogodavca;
    }

    public String getNazivNalogodavca() {
        return nazivNalogodavca;
    }

    public void setNazivNalogodavca(String nazivNalogodavca) {
        this.nazivNalogodavca = nazivNalogodavca;
    }

    public String getTransakcijaID() {
        return transakcijaID;
    }

    public void setTransakcijaID(String transakcijaID) {
        this.transakcijaID = transakcijaID;
    }

    public String getRedniBrojNaloga() {
        return redniBrojNaloga;
    }

    public void setRedniBrojNaloga(String redniBrojNaloga) {
        this.redniBrojNaloga = redniBrojNaloga;
    }

    public String getVasBrojNaloga() {
        return vasBrojNaloga;
    }

    public void setVasBrojNaloga(String vasBrojNaloga) {
        this.vasBrojNaloga = vasBrojNaloga;
    }

    public String getSifraPlacanja() {
        return sifraPlacanja;
    }

    public void setSifraPlacanja(String sifraPlacanja) {
        this.sifraPlacanja = sifraPlacanja;
    }

    public BigDecimal getIznos() {
        return iznos;
    }

    /**
     * Stores the reference as passed; nothing here normalizes scale, so a caller needing a
     * specific scale must set it first.
     */
    public void setIznos(BigDecimal iznos) {
        this.iznos = iznos;
    }

    /**
     * May return null when the constructor's guard rejected the key and no setter has been called
     * since.
     */
    public Integer getPrioritet() {
        return prioritet;
    }

    /**
     * Accepts null, which restores the absent state the constructor leaves when the guard rejects
     * the key.
     */
    public void setPrioritet(Integer prioritet) {
        this.prioritet = prioritet;
    }

    public String getMestoNalogodavca() {
        return mestoNalogodavca;
    }

    public void setMestoNalogodavca(String mestoNalogodavca) {
        this.mestoNalogodavca = mestoNalogodavca;
    }

    public String getMaticniBrojNalogodavca() {
        return maticniBrojNalogodavca;
    }

    public void setMaticniBrojNalogodavca(String maticniBrojNalogodavca) {
        this.maticniBrojNalogodavca = maticniBrojNalogodavca;
    }

    public String getSifraProizvodaCORE() {
        return sifraProizvodaCORE;
    }

    public void setSifraProizvodaCORE(String sifraProizvodaCORE) {
        this.sifraProizvodaCORE = sifraProizvodaCORE;
    }

    public String getMestoKorisnika() {
        return mestoKorisnika;
    }

    public void setMestoKorisnika(String mestoKorisnika) {
        this.mestoKorisnika = mestoKorisnika;
    }

    public String getDatumValute() {
        return datumValute;
    }

    public void setDatumValute(String datumValute) {
        this.datumValute = datumValute;
    }

    public String getNazivKorisnika() {
        return nazivKorisnika;
    }

    public void setNazivKorisnika(String nazivKorisnika) {
        this.nazivKorisnika = nazivKorisnika;
    }

    /**
     * Returns a boxed value; after JSON construction it holds either the parsed integer or 8.
     */
    public Integer getSifraValute() {
        return sifraValute;
    }

    /**
     * Passing null here undoes the constructor's default of 8.
     */
    public void setSifraValute(Integer sifraValute) {
        this.sifraValute = sifraValute;
    }

    public String getSvrhaDoznake() {
        return svrhaDoznake;
    }

    public void setSvrhaDoznake(String svrhaDoznake) {
        this.svrhaDoznake = svrhaDoznake;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRacunNalogodavca() {
        return racunNalogodavca;
    }

    public void setRacunNalogodavca(String racunNalogodavca) {
        this.racunNalogodavca = racunNalogodavca;
    }

    public String getPlacanjeID() {
        return placanjeID;
    }

    public void setPlacanjeID(String placanjeID) {
        this.placanjeID = placanjeID;
    }

    public String getBrojZbirnogNaloga() {
        return brojZbirnogNaloga;
    }

    public void setBrojZbirnogNaloga(String brojZbirnogNaloga) {
        this.brojZbirnogNaloga = brojZbirnogNaloga;
    }

    public String getDatumValuteDo() {
        return datumValuteDo;
    }

    public void setDatumValuteDo(String datumValuteDo) {
        this.datumValuteDo = datumValuteDo;
    }

    public String getRacunKorisnika() {
        return racunKorisnika;
    }

    public void setRacunKorisnika(String racunKorisnika) {
        this.racunKorisnika = racunKorisnika;
    }

    public String getBrojGrupnogNaloga() {
        return brojGrupnogNaloga;
    }

    public void setBrojGrupnogNaloga(String brojGrupnogNaloga) {
        this.brojGrupnogNaloga = brojGrupnogNaloga;
    }

    public String getDatumPrijema() {
        return datumPrijema;
    }

    public void setDatumPrijema(String datumPrijema) {
        this.datumPrijema = datumPrijema;
    }

    public String getPozivNaBrojKorisnika() {
        return pozivNaBrojKorisnika;
    }

    /**
     * Like every setter here, assigns without validation or conversion.
     */
    public void setPozivNaBrojKorisnika(String pozivNaBrojKorisnika) {
        this.pozivNaBrojKorisnika = pozivNaBrojKorisnika;
    }
}
