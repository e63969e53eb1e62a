/*
 * Holds nine prompt strings as a plain bean. Each value sits in a private field and is read or
 * replaced only through its own getter and setter, with no checks, so a field that was never set
 * stays null. toString builds a single-line summary for logging or debugging.
 */
package com.quavalin.medicine.resultbean;

public class PromptString {
    private String Prompt_BindMobil;
    private String Prompt_Details;
    private String Prompt_SupplyInfo;
    private String Prompt_UploadPic;
    private String Prompt_Recipel;
    private String Prompt_DoctorOp;
    private String Prompt_IfRe;
    private String Prompt_Freight;
    /**
     * Unlike the other fields, this one starts lowercase, so its setter's parameter has exactly
     * the same name and shadows it.
     */
    private String prompt_recipel_non;

    public String getPrompt_recipel_non() {
        return prompt_recipel_non;
    }

    public void setPrompt_recipel_non(String prompt_recipel_non) {
        // The this. prefix is required because the parameter name equals the field name; without
        // it the value would be assigned to the parameter itself and the field would stay null.
        this.prompt_recipel_non = prompt_recipel_non;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes; for example, an unset
        // Prompt_Freight prints as Prompt_Freight='null'.
        return "PromptString{" +
                "Prompt_BindMobil='" + Prompt_BindMobil + '\'' +
                ", Prompt_Details='" + Prompt_Details + '\'' +
                ", Prompt_SupplyInfo='" + Prompt_SupplyInfo + '\'' +
                ", Prompt_UploadPic='" + Prompt_UploadPic + '\'' +
                ", Prompt_Recipel='" + Prompt_Recipel + '\'' +
                ", Prompt_DoctorOp='" + Prompt_DoctorOp + '\'' +
                ", Prompt_IfRe='" + Prompt_IfRe + '\'' +
                ", Prompt_Freight='" + Prompt_Freight + '\'' +
                '}';
    }

    public String getPrompt_Freight() {
        return Prompt_Freight;
    }

    public void setPrompt_Freight(String prompt_Freight) {
        // Java names are case-sensitive, so the parameter prompt_Freight and the field
        // Prompt_Freight are different names and the plain assignment reaches the field. The same
        // holds for each setter from here down.
        Prompt_Freight = prompt_Freight;
    }

    public String getPrompt_IfRe() {
        return Prompt_IfRe;
    }

    public void setPrompt_IfRe(String prompt_IfRe) {
        Prompt_IfRe = prompt_IfRe;
    }

    public String getPrompt_Recipel() {
        return Prompt_Recipel;
    }

    public void setPrompt_Recipel(String prompt_Recipel) {
        Prompt_Recipel = prompt_Recipel;
    }

    public String getPrompt_DoctorOp() {
        return Prompt_DoctorOp;
    }

    public void setPrompt_DoctorOp(String prompt_DoctorOp) {
        Prompt_DoctorOp = prompt_DoctorOp;
    }

    public String getPrompt_BindMobil() {
        return Prompt_BindMobil;
    }

    public void setPrompt_BindMobil(String prompt_BindMobil) {
        Prompt_BindMobil = prompt_BindMobil;
    }

    public String getPrompt_Details() {
        return Prompt_Details;
    }

    public void setPrompt_Details(String prompt_Details) {
        Prompt_Details = prompt_Details;
    }

    public String getPrompt_SupplyInfo() {
        return Prompt_SupplyInfo;
    }

    public void setPrompt_SupplyInfo(String prompt_SupplyInfo) {
        Prompt_SupplyInfo = prompt_SupplyInfo;
    }

    public String getPrompt_UploadPic() {
        return Prompt_UploadPic;
    }

    public void setPrompt_UploadPic(String prompt_UploadPic) {
        Prompt_UploadPic = prompt_UploadPic;
    }
}
