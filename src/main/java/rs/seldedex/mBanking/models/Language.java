/*
 * Holds four strings for a language entry: a display name, an icon, a code and an ID, each behind
 * its own getter and setter. There is no explicit constructor, so a new instance starts with all
 * four null until the setters run.
 */
package rs.seldedex.mBanking.models;

public class Language
{
    private String Name;
    private String Icon;
    private String Code;
    private String LanguageID;

    public String getName()
    {
        return Name;
    }

    public void setName(String value)
    {
        this.Name = value;
    }

    public String getIcon()
    {
        return Icon;
    }

    public void setIcon(String value)
    {
        this.Icon = value;
    }

    public String getCode()
    {
        return Code;
    }

    public void setCode(String value)
    {
        this.Code = value;
    }

    public String getLanguageID()
    {
        return LanguageID;
    }

    public void setLanguageID(String value)
    {
        this.LanguageID = value;
    }

}
