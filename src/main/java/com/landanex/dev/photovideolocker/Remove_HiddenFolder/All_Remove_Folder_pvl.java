/*
 * Holds one hidden folder entry: an id, a displayed name, and a path compared against stored
 * preferences.
 */
package com.landanex.dev.photovideolocker.Remove_HiddenFolder;

public class All_Remove_Folder_pvl {
    String Folder_id, Folder_name, Folder_path;

    public All_Remove_Folder_pvl(String Folder_id, String Folder_name,String Folder_path) {
        super();
        this.Folder_id = Folder_id;
        this.Folder_name = Folder_name;
        this.Folder_path=Folder_path;
    }

}
