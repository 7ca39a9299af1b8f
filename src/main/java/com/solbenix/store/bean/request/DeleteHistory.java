/*
 * JSON body of deletetTransHistory: the ids of the history records to delete.
 */
package com.solbenix.store.bean.request;

import java.util.List;

public class DeleteHistory {

    private List<String> ids;

    public DeleteHistory(List<String> ids) {
        this.ids = ids;
    }
}
