/*
 * Gson fills these fields from a list reply using the JSON keys in @SerializedName, and any key
 * missing from the reply leaves its field null. Counts stay strings: for example, attempts "3"
 * with remaining_attempts "0" makes a student's tap only show "No attempts left".
 */
package com.prashanttargetphysics.schoolmanagementsystem.Network.model.StudyMaterial

import com.google.gson.annotations.SerializedName

/** A study material item of the server's list. */
class StudyMaterialList {
    @SerializedName("id") var studyMaterialId: String? = null
    @SerializedName("name") var studyMaterialName: String? = null
    @SerializedName("file") var studyMaterialFile: String? = null
    @SerializedName("file_type") var studyMaterialFileType: String? = null
    @SerializedName("file_thumbnail") var mStudyMaterialFileThumbnail: String? = null
    @SerializedName("attempts") var studyMaterialAttempts: String? = null
    @SerializedName("remaining_attempts") var mRemainingAttempts: String? = null
    @SerializedName("created_date") var mStudyMaterialCreatedDate: String? = null
}
