/*
 * Stands in for the old MPXJ's com.tapsterrock.mpx.RelationList, which no registry serves:
 * the list of a task's predecessor links, each handing on to MPXJ's net.sf.mpxj.Relation.
 */
package com.tapsterrock.mpx;

import java.util.LinkedList;

public class RelationList extends LinkedList {
}
