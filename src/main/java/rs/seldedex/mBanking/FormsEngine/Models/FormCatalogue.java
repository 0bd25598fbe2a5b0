package rs.seldedex.mBanking.FormsEngine.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a catalogue tree. Children nest further catalogues to any depth, and each node can
 * carry forms and workflows.
 */
public class FormCatalogue {

    /**
     * The JSON key "$id" maps onto a field of the same name, since $ is legal in Java identifiers.
     */
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * The lists start empty, so an absent key keeps an empty list. An explicit JSON null, or a
     * null passed to a setter, replaces it with null.
     */
    @SerializedName("Children")
    @Expose
    private List<FormCatalogue> Children = new ArrayList<FormCatalogue>();
    @SerializedName("Forms")
    @Expose
    private List<Form> Forms = new ArrayList<Form>();
    @SerializedName("Workflows")
    @Expose
    private List<WorkFlow> Workflows = new ArrayList<WorkFlow>();

    /**
     *
     * @return
     * The $id
     */
    public String get$id() {
        return $id;
    }

    /**
     *
     * @param $id
     * The $id
     */
    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     *
     * @return
     * The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     *
     * @return
     * The Name
     */
    public String getName() {
        return Name;
    }

    /**
     *
     * @param Name
     * The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     *
     * @return
     * The Children
     */
    public List<FormCatalogue> getChildren() {
        return Children;
    }

    /**
     *
     * @param Children
     * The Children
     */
    public void setChildren(List<FormCatalogue> Children) {
        this.Children = Children;
    }

    /**
     *
     * @return
     * The Forms
     */
    public List<Form> getForms() {
        return Forms;
    }

    /**
     *
     * @param Forms
     * The Forms
     */
    public void setForms(List<Form> Forms) {
        this.Forms = Forms;
    }

    /**
     *
     * @return
     * The Workflows
     */
    public List<WorkFlow> getWorkflows() {
        return Workflows;
    }

    /**
     *
     * @param Workflows
     * The Workflows
     */
    public void setWorkflows(List<WorkFlow> Workflows) {
        this.Workflows = Workflows;
    }

}
