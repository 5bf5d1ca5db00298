/*
 * Turns the implements on a work assignment into display items, each with an id, a name and an
 * icon name. The static factory wraps every implement in the list. The constructor picks the icon
 * by passing the category name to VisualMappingUtils, and falls back to a fixed generic icon name.
 */
package com.briterel.powerassist.domain.ui;

import com.briterel.powerassist.domain.api.Implement;
import com.briterel.powerassist.domain.api.WorkAssignment;
import com.briterel.powerassist.util.VisualMappingUtils;

import java.util.ArrayList;
import java.util.List;

public class UIImplement {
    private String id;
    private String name;
    private String iconName;

    /**
     * The implement must be non-null. A null category, a null category name or an empty name uses
     * the fallback icon; any other name goes to the mapping.
     */
    public UIImplement(Implement implement) {
        this.id = implement.getId();
        this.name = implement.getName();
        if (implement.getCategory() != null && implement.getCategory().getName() != null && implement.getCategory().getName().length() > 0) {
            this.iconName = VisualMappingUtils.getIconNameForImplementType(implement.getCategory().getName());
        } else {
            this.iconName = "generic_ag_implement_non_wellatec";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public static List<UIImplement> createImplementsFromWorkAssignment(WorkAssignment workAssignment) {
        List<UIImplement> result = new ArrayList<UIImplement>();

        // A null assignment or a null implement list yields an empty list instead of failing.
        if (workAssignment != null) {
            if (workAssignment.getImplementList() != null) {
                for (Implement implement : workAssignment.getImplementList()) {
                    result.add(new UIImplement(implement));
                }
            }
        }

        return result;
    }
}
