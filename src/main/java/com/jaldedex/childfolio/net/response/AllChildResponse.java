/*
 * Class response carrying the class object and its children, with a helper that keeps only the
 * active children.
 */
package com.jaldedex.childfolio.net.response;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

import java.util.ArrayList;
import java.util.List;

public class AllChildResponse extends CFBaseResponse{
    /**
     * Maps the JSON key class, which is reserved in Java and cannot be a field name.
     */
    @SerializedName("class")
    public com.jaldedex.childfolio.net.pojo.classes.Class classObj;
    public List<ClassChild> children;

    /**
     * Always returns a new list, never null: it is empty when children is null, otherwise it holds
     * the active children in their original order. For example, three children with two active
     * give those two.
     */
    public List<ClassChild> getAllActiveChildList(){
        List<ClassChild> filteredChildList = new ArrayList<>();
        if(children != null){
            for(ClassChild child:children){
                if(child.isActive()){
                    filteredChildList.add(child);
                }
            }
            return filteredChildList;
        }else{
            return filteredChildList;
        }
    }
}
