/*
 * Describes one tab whose identity comes only from its action's rel value. Because equals and
 * hashCode ignore icon, iconHighlight and title, two tabs with different titles but the same rel
 * count as equal, for example as set members or map keys.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class TabDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String icon;

    public String iconHighlight;

    public String title;

    public Action action;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TabDto compareTabDto = (TabDto) o;

        // When both actions are null the tabs are equal, and when only one side has an action they
        // are not.
        if (compareTabDto.action == null) {
            return action == null;
        } else {
            if (action != null) {
                return action.rel.equals(compareTabDto.action.rel);
            } else {
                return compareTabDto.action == null;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same rel value that equals compares and returns 0 for a tab with no action,
        // which keeps equal tabs at equal hash codes.
        return action != null ? action.rel.hashCode() : 0;
    }
}
