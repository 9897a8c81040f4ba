/*
 * A further list screen that inherits all loading, tapping and editing from
 * StudyMaterialBaseActivity.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

class SubSubFolderActivity : StudyMaterialBaseActivity()
