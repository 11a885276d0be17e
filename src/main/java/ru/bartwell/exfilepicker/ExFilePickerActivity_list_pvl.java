package ru.bartwell.exfilepicker;

/** The vault browser in list mode: started with "ViewType" 2, it shows one item per row. */
public class ExFilePickerActivity_list_pvl extends ExFilePickerActivity_pvl {
}
