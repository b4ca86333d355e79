/*
 * Holds a group's numeric id and name; toString returns the name, so any list that shows items by
 * toString shows groups by name.
 */
package pl.renrevan.visomobile.model;

public class Group {

    private Integer groupID;

    private String groupName;

    public Group(Integer groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public Integer getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return groupName;
    }

}
