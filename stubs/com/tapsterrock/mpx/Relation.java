/*
 * Stands in for the old MPXJ's com.tapsterrock.mpx.Relation, which no registry serves:
 * it hands on to MPXJ's net.sf.mpxj.Relation, read from the successor's side.
 */
package com.tapsterrock.mpx;

import net.sf.mpxj.RelationType;

public class Relation {
    private final net.sf.mpxj.Relation relation;

    public Relation(net.sf.mpxj.Relation relation) {
        this.relation = relation;
    }

    // the ID of the predecessor task
    public int getTaskIDValue() {
        return relation.getTargetTask().getID().intValue();
    }

    // 0 finish-finish, 1 finish-start, 2 start-finish, 3 start-start
    public int getType() {
        RelationType type = relation.getType();
        if (type == RelationType.FINISH_FINISH) {
            return 0;
        }
        if (type == RelationType.START_FINISH) {
            return 2;
        }
        return type == RelationType.START_START ? 3 : 1;
    }
}
