/*
 * Holds the title a user picked and exposes the fields of its TitleRecord to a JSF view. The
 * constructor takes the title map from the TitleBean resolved through the current FacesContext, so
 * an instance can only be built while a faces request is active. setSelectedTitle then looks the
 * title up in that map. Every getter returns null, and isSelected returns false, until the lookup
 * finds a TitleRecord.
 */
package roseindia;

import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class SelectedTitleRecord {
    String selectedTitle;
    TitleRecord selectedTitleRecord;
    HashMap titleDetails;

    public SelectedTitleRecord() {
        //get title details 
        setTitleDetails();
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    /**
     * Setting the title refreshes the record at once, so the getters never report the record of an
     * earlier title.
     */
    public void setSelectedTitle(String newTitle) {
        selectedTitle = newTitle;
        setSelectedTitleRecord();
    }

    public String getTitlename() {
        if (selectedTitleRecord != null) {
            return selectedTitleRecord.getTitlename();
        }
        return null;
    }

    public String getDescription() {
        if (selectedTitleRecord != null) {
            return selectedTitleRecord.getDescription();
        }
        return null;
    }

    /**
     * A link that is returned comes back lowercased, so "Index.HTML" becomes "index.html".
     */
    public String getLink() {
        if (selectedTitleRecord != null) {
            if (selectedTitleRecord.getLink() != "") {
                return selectedTitleRecord.getLink().toLowerCase();
            }
        }
        return null;
    }

    public boolean isSelected() {
        if (selectedTitleRecord != null) {
            return true;
        }
        return false;
    }

    /**
     * A null title, a missing key or a map value of another type all clear the record, so an
     * unknown title deselects rather than keeping the previous one.
     */
    public void setSelectedTitleRecord() {
        if (selectedTitle != null) {
            Object _selectedTitleRecord = titleDetails.get(selectedTitle);
            if (_selectedTitleRecord != null &&
                _selectedTitleRecord instanceof TitleRecord) {
                selectedTitleRecord =
                        (TitleRecord)_selectedTitleRecord; //typecast back to TitleRecord
            } else {
                selectedTitleRecord = null;
            }
        } else {
            selectedTitleRecord = null;
        }
    }

    /**
     * Resolves the bean through the EL name TitleBean and keeps a reference to its map, so later
     * changes to that map show up in lookups here.
     */
    public void setTitleDetails() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Application application = facesContext.getApplication();
        ValueBinding binding =
            application.createValueBinding("#{TitleBean}"); //get access to TitleBean
        TitleBean titleBean =
            (TitleBean)binding.getValue(facesContext); //get access to TitleBean
        titleDetails =
                titleBean.getTitleDetails(); //get HashMap of titlenames from titleBean
    }
}
