// placeholder: the measurement service script is not shipped
