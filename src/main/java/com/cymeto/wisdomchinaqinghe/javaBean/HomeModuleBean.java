package com.cymeto.wisdomchinaqinghe.javaBean;

import java.util.List;

/**
 * One section of the sections page: its name and its child modules.
 */
public class HomeModuleBean {
    private String name;
    private List<HomeModule> child;

    public String getName() {
        return name;
    }

    public List<HomeModule> getChild() {
        return child;
    }
}
