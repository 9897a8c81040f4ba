/*
 * Another list screen with no code of its own; StudyMaterialBaseActivity does everything.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

class SubFolderActivity : StudyMaterialBaseActivity()
