// Stand-in for the file-picker library's picked-file entity (com.kbeanie:multipicker is not served):
// a device service; the app's pick results (app.filepick.PickResult) carry it.
package com.kbeanie.multipicker.api.entity;

public class ChosenFile {
}
