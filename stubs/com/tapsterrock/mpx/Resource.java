/*
 * Stands in for the old MPXJ's com.tapsterrock.mpx.Resource, which no registry serves:
 * it hands on to MPXJ's net.sf.mpxj.Resource.
 */
package com.tapsterrock.mpx;

public class Resource {
    private final net.sf.mpxj.Resource resource;

    public Resource(net.sf.mpxj.Resource resource) {
        this.resource = resource;
    }

    public String getName() {
        return resource.getName();
    }
}
