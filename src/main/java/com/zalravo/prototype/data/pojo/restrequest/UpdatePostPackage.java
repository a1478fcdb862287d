package com.zalravo.prototype.data.pojo.restrequest;

/**
 * The answer to a lead update. Named by LeadsRepository and LeadsApi; the classes that call its
 * members are not in the build yet, so it has none.
 */
public class UpdatePostPackage {
}
